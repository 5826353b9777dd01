/*
 * Builds the PrinterTransport from a PrinterSettingsStore: get() reads the store from its provider
 * and hands it to PrinterModule.INSTANCE.providePrinterTransport, rejecting a null result.
 */
package com.pelvero.di;

import com.pelvero.core.datastore.printer.PrinterSettingsStore;
import com.pelvero.core.printing.PrinterTransport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrinterModule_ProvidePrinterTransportFactory implements Factory<PrinterTransport> {
  /**
   * The store is kept as a provider, so it is fetched at each get() call rather than when the
   * factory is built.
   */
  private final Provider<PrinterSettingsStore> storeProvider;

  private PrinterModule_ProvidePrinterTransportFactory(
      Provider<PrinterSettingsStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public PrinterTransport get() {
    return providePrinterTransport(storeProvider.get());
  }

  public static PrinterModule_ProvidePrinterTransportFactory create(
      Provider<PrinterSettingsStore> storeProvider) {
    return new PrinterModule_ProvidePrinterTransportFactory(storeProvider);
  }

  public static PrinterTransport providePrinterTransport(PrinterSettingsStore store) {
    return Preconditions.checkNotNullFromProvides(PrinterModule.INSTANCE.providePrinterTransport(store));
  }
}
