/*
 * Provides the PrinterVendor value from PrinterModule.INSTANCE with no dependencies, and rejects a
 * null result before it is injected.
 */
package com.pelvero.di;

import com.pelvero.core.printing.PrinterVendor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrinterModule_ProvidePrinterVendorFactory implements Factory<PrinterVendor> {
  @Override
  public PrinterVendor get() {
    return providePrinterVendor();
  }

  public static PrinterModule_ProvidePrinterVendorFactory create() {
    // Always returns the same stateless factory object, created on first use through
    // InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static PrinterVendor providePrinterVendor() {
    return Preconditions.checkNotNullFromProvides(PrinterModule.INSTANCE.providePrinterVendor());
  }

  private static final class InstanceHolder {
    static final PrinterModule_ProvidePrinterVendorFactory INSTANCE = new PrinterModule_ProvidePrinterVendorFactory();
  }
}
