package com.pelvero.core.datastore;

public final class R {
    private R() {}
}
