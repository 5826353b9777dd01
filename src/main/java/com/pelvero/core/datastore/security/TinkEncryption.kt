/*
 * Implements Encryption with a Tink AEAD primitive that is built once, at construction. Its
 * AES-256-GCM keyset is kept in shared preferences and wrapped by an Android Keystore master key.
 * Encrypt and decrypt pass the same fixed associated data, so a blob made with other associated
 * data fails to decrypt here.
 */
package com.pelvero.core.datastore.security

import android.content.Context
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.GeneralSecurityException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TinkEncryption @Inject constructor(
    @ApplicationContext context: Context,
) : Encryption {

    private val aead: Aead

    init {
        // Registration must run before the keyset is built and getPrimitive is called, or the AEAD
        // key types are unknown to Tink.
        AeadConfig.register()
        // Loads the stored keyset, or creates one from the template on first run.
        val handle = AndroidKeysetManager.Builder()
            .withSharedPref(context, KEYSET_NAME, KEYSET_PREF_FILE)
            .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
            .withMasterKeyUri(MASTER_KEY_URI)
            .build()
            .keysetHandle
        aead = handle.getPrimitive(Aead::class.java)
    }

    @Throws(GeneralSecurityException::class)
    override fun encrypt(plaintext: ByteArray): ByteArray = aead.encrypt(plaintext, AAD)

    @Throws(GeneralSecurityException::class)
    override fun decrypt(ciphertext: ByteArray): ByteArray = aead.decrypt(ciphertext, AAD)

    private companion object {
        const val KEYSET_NAME = "pelvero_master_keyset"
        const val KEYSET_PREF_FILE = "pelvero_master_keyset_prefs"
        // Renaming any of these points to a different keyset, so ciphertext that is already stored
        // can no longer be decrypted.
        const val MASTER_KEY_URI = "android-keystore://pelvero_master_key"

        // Domain-separation AAD: binds ciphertext to its purpose so a blob can't be replayed elsewhere.
        val AAD = "pelvero.terminal.credentials".toByteArray(Charsets.UTF_8)
    }
}
