/*
 * Supplies the encrypted-credentials DataStore to Dagger by resolving a Context and a
 * TerminalCredentialsSerializer, then delegating to
 * DataStoreModule.Companion.provideTerminalCredentialsDataStore. Graph code goes through create()
 * and get(), while the static provide method lets callers pass ready values directly.
 */
package com.pelvero.core.datastore.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import com.pelvero.core.datastore.credentials.TerminalCredentials;
import com.pelvero.core.datastore.credentials.TerminalCredentialsSerializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataStoreModule_Companion_ProvideTerminalCredentialsDataStoreFactory implements Factory<DataStore<TerminalCredentials>> {
  private final Provider<Context> ctxProvider;

  /**
   * This provider's serializer is what the module method receives alongside the Context.
   */
  private final Provider<TerminalCredentialsSerializer> serializerProvider;

  private DataStoreModule_Companion_ProvideTerminalCredentialsDataStoreFactory(
      Provider<Context> ctxProvider, Provider<TerminalCredentialsSerializer> serializerProvider) {
    this.ctxProvider = ctxProvider;
    this.serializerProvider = serializerProvider;
  }

  @Override
  public DataStore<TerminalCredentials> get() {
    // The Context is resolved before the serializer, and neither is kept after the call returns.
    return provideTerminalCredentialsDataStore(ctxProvider.get(), serializerProvider.get());
  }

  public static DataStoreModule_Companion_ProvideTerminalCredentialsDataStoreFactory create(
      Provider<Context> ctxProvider, Provider<TerminalCredentialsSerializer> serializerProvider) {
    return new DataStoreModule_Companion_ProvideTerminalCredentialsDataStoreFactory(ctxProvider, serializerProvider);
  }

  public static DataStore<TerminalCredentials> provideTerminalCredentialsDataStore(Context ctx,
      TerminalCredentialsSerializer serializer) {
    // checkNotNullFromProvides rejects a null DataStore with a NullPointerException, so consumers
    // such as TerminalCredentialsStore never get a null persistence object.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.Companion.provideTerminalCredentialsDataStore(ctx, serializer));
  }
}
