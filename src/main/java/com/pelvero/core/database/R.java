package com.pelvero.core.database;

public final class R {
    private R() {}
}
