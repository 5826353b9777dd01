/*
 * Supplies a Flow<String> to Dagger by taking a TerminalCredentialsStore from its provider on each
 * get() and passing it to RealtimeDataModule.Companion.provideDeviceTokenFlow. The static
 * provideDeviceTokenFlow runs the same provision without a factory instance.
 */
package com.pelvero.core.data.di;

import com.pelvero.core.datastore.credentials.TerminalCredentialsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class RealtimeDataModule_Companion_ProvideDeviceTokenFlowFactory implements Factory<Flow<String>> {
  private final Provider<TerminalCredentialsStore> storeProvider;

  private RealtimeDataModule_Companion_ProvideDeviceTokenFlowFactory(
      Provider<TerminalCredentialsStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public Flow<String> get() {
    return provideDeviceTokenFlow(storeProvider.get());
  }

  public static RealtimeDataModule_Companion_ProvideDeviceTokenFlowFactory create(
      Provider<TerminalCredentialsStore> storeProvider) {
    return new RealtimeDataModule_Companion_ProvideDeviceTokenFlowFactory(storeProvider);
  }

  public static Flow<String> provideDeviceTokenFlow(TerminalCredentialsStore store) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null flow never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(RealtimeDataModule.Companion.provideDeviceTokenFlow(store));
  }
}
