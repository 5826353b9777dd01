package com.pelvero.core.datastore.security

import java.security.GeneralSecurityException

/**
 * Symmetric authenticated encryption used to protect sensitive payloads (terminal credentials)
 * at rest.
 */
interface Encryption {
    @Throws(GeneralSecurityException::class)
    fun encrypt(plaintext: ByteArray): ByteArray

    /**
     * Throws when the ciphertext was altered, or was made under another key or AAD.
     */
    @Throws(GeneralSecurityException::class)
    fun decrypt(ciphertext: ByteArray): ByteArray
}
