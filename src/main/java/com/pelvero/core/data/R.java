package com.pelvero.core.data;

public final class R {
    private R() {}
}
