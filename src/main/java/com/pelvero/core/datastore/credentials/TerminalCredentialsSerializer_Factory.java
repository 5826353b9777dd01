/*
 * Supplies TerminalCredentialsSerializer objects through Dagger's Factory interface by pairing a
 * kotlinx Json instance with an Encryption implementation. get() resolves both providers and hands
 * the values to newInstance, which calls the constructor.
 */
package com.pelvero.core.datastore.credentials;

import com.pelvero.core.datastore.security.Encryption;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class TerminalCredentialsSerializer_Factory implements Factory<TerminalCredentialsSerializer> {
  private final Provider<Json> jsonProvider;

  private final Provider<Encryption> encryptionProvider;

  private TerminalCredentialsSerializer_Factory(Provider<Json> jsonProvider,
      Provider<Encryption> encryptionProvider) {
    this.jsonProvider = jsonProvider;
    this.encryptionProvider = encryptionProvider;
  }

  @Override
  public TerminalCredentialsSerializer get() {
    // Json is requested before Encryption, and each call builds a new serializer from whatever the
    // providers return at that moment.
    return newInstance(jsonProvider.get(), encryptionProvider.get());
  }

  public static TerminalCredentialsSerializer_Factory create(Provider<Json> jsonProvider,
      Provider<Encryption> encryptionProvider) {
    return new TerminalCredentialsSerializer_Factory(jsonProvider, encryptionProvider);
  }

  public static TerminalCredentialsSerializer newInstance(Json json, Encryption encryption) {
    return new TerminalCredentialsSerializer(json, encryption);
  }
}
