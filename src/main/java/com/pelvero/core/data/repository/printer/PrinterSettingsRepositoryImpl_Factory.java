/*
 * Supplies PrinterSettingsRepositoryImpl to Dagger. create stores a PrinterSettingsStore provider
 * and a PrinterVendor provider, and each get call reads both once and passes them through
 * newInstance to the constructor, yielding a new repository per call.
 */
package com.pelvero.core.data.repository.printer;

import com.pelvero.core.datastore.printer.PrinterSettingsStore;
import com.pelvero.core.printing.PrinterVendor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterSettingsRepositoryImpl_Factory implements Factory<PrinterSettingsRepositoryImpl> {
  private final Provider<PrinterSettingsStore> storeProvider;

  private final Provider<PrinterVendor> vendorProvider;

  /**
   * Private, so create is the only entry point. The two providers are kept unchanged and are read
   * only later, in get.
   */
  private PrinterSettingsRepositoryImpl_Factory(Provider<PrinterSettingsStore> storeProvider,
      Provider<PrinterVendor> vendorProvider) {
    this.storeProvider = storeProvider;
    this.vendorProvider = vendorProvider;
  }

  @Override
  public PrinterSettingsRepositoryImpl get() {
    return newInstance(storeProvider.get(), vendorProvider.get());
  }

  public static PrinterSettingsRepositoryImpl_Factory create(
      Provider<PrinterSettingsStore> storeProvider, Provider<PrinterVendor> vendorProvider) {
    return new PrinterSettingsRepositoryImpl_Factory(storeProvider, vendorProvider);
  }

  public static PrinterSettingsRepositoryImpl newInstance(PrinterSettingsStore store,
      PrinterVendor vendor) {
    return new PrinterSettingsRepositoryImpl(store, vendor);
  }
}
