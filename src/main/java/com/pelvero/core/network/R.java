package com.pelvero.core.network;

public final class R {
    private R() {
    }
}
