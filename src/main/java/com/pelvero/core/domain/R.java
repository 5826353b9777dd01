package com.pelvero.core.domain;

public final class R {
    private R() {}
}
