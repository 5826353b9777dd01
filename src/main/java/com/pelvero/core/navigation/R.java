package com.pelvero.core.navigation;

public final class R {
    private R() {
    }
}
