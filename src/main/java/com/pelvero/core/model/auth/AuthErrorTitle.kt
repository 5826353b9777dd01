package com.pelvero.core.model.auth

/**
 * The stable API `title` codes the auth endpoints can return on an error. Only the titles that
 * drive a distinct outcome variant are named here; every other code (and a missing title) falls
 * through to the generic variant carrying the raw code ("title" is the code the client branches
 * on, not the human-readable message).
 */
public object AuthErrorTitle {
    // Pairing
    public const val INVALID_PAIRING_CODE: String = "Terminal.InvalidPairingCode"
    public const val PAIRING_CODE_EXPIRED: String = "Terminal.PairingCodeExpired"
    /**
     * Kept apart from the pairing-code titles because an inactive terminal needs a different
     * remedy: a fresh code won't help.
     */
    public const val TERMINAL_INACTIVE: String = "Terminal.Inactive"

    // Employee PIN
    public const val INVALID_PIN: String = "Auth.InvalidPin"
    /**
     * Both this and Auth.Unauthorized map to the single NotAllowed variant in the PIN outcomes.
     */
    public const val NOT_ALLOWED: String = "Auth.NotAllowed"
    public const val UNAUTHORIZED: String = "Auth.Unauthorized"

    // The device credential behind an authenticated request has been revoked.
    public const val TOKEN_REVOKED: String = "Auth.TokenRevoked"
}
