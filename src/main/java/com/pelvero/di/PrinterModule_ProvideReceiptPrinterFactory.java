/*
 * Assembles the ReceiptPrinter from a PrinterTransport and a PrinterVendor. get() resolves both
 * providers, transport first, and passes them to PrinterModule.INSTANCE.provideReceiptPrinter. The
 * PrinterTransport factory in this package builds its value from a PrinterSettingsStore.
 */
package com.pelvero.di;

import com.pelvero.core.printing.PrinterTransport;
import com.pelvero.core.printing.PrinterVendor;
import com.pelvero.core.printing.ReceiptPrinter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrinterModule_ProvideReceiptPrinterFactory implements Factory<ReceiptPrinter> {
  private final Provider<PrinterTransport> transportProvider;

  private final Provider<PrinterVendor> vendorProvider;

  private PrinterModule_ProvideReceiptPrinterFactory(Provider<PrinterTransport> transportProvider,
      Provider<PrinterVendor> vendorProvider) {
    this.transportProvider = transportProvider;
    this.vendorProvider = vendorProvider;
  }

  @Override
  public ReceiptPrinter get() {
    // Both arguments are resolved again on every call, and a null return from the module method is
    // turned into an exception.
    return provideReceiptPrinter(transportProvider.get(), vendorProvider.get());
  }

  public static PrinterModule_ProvideReceiptPrinterFactory create(
      Provider<PrinterTransport> transportProvider, Provider<PrinterVendor> vendorProvider) {
    return new PrinterModule_ProvideReceiptPrinterFactory(transportProvider, vendorProvider);
  }

  public static ReceiptPrinter provideReceiptPrinter(PrinterTransport transport,
      PrinterVendor vendor) {
    return Preconditions.checkNotNullFromProvides(PrinterModule.INSTANCE.provideReceiptPrinter(transport, vendor));
  }
}
