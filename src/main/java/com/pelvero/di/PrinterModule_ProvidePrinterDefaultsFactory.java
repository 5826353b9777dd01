/*
 * Supplies PrinterDefaults from PrinterModule.INSTANCE through a single lazily created factory
 * object that needs no inputs.
 */
package com.pelvero.di;

import com.pelvero.core.datastore.printer.PrinterDefaults;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrinterModule_ProvidePrinterDefaultsFactory implements Factory<PrinterDefaults> {
  @Override
  public PrinterDefaults get() {
    return providePrinterDefaults();
  }

  public static PrinterModule_ProvidePrinterDefaultsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PrinterDefaults providePrinterDefaults() {
    // A null result from the module raises an exception here rather than reaching code that
    // injects PrinterDefaults.
    return Preconditions.checkNotNullFromProvides(PrinterModule.INSTANCE.providePrinterDefaults());
  }

  private static final class InstanceHolder {
    static final PrinterModule_ProvidePrinterDefaultsFactory INSTANCE = new PrinterModule_ProvidePrinterDefaultsFactory();
  }
}
