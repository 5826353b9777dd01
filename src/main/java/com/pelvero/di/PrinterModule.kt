/*
 * Wires receipt printing as app-wide singletons. The TCP transport takes its host and port from
 * PrinterSettingsStore, and DefaultReceiptPrinter pairs that transport with the configured vendor.
 * PrinterDefaults is provided separately, with a fixed host and port.
 */
package com.pelvero.di

import com.pelvero.core.datastore.printer.PrinterDefaults
import com.pelvero.core.datastore.printer.PrinterSettingsStore
import com.pelvero.core.printing.DefaultReceiptPrinter
import com.pelvero.core.printing.PrinterConfig
import com.pelvero.core.printing.PrinterTransport
import com.pelvero.core.printing.PrinterVendor
import com.pelvero.core.printing.ReceiptPrinter
import com.pelvero.core.printing.TcpPrinterTransport
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PrinterModule {

    /**
     * One shared PrinterDefaults, built from a fixed host and TCP port 9100.
     */
    @Provides
    @Singleton
    fun providePrinterDefaults(): PrinterDefaults = PrinterDefaults(
        "192.168.0.240",
        9100,
    )

    /**
     * valueOf looks up the constant by its exact name when the vendor is first requested, and
     * throws IllegalArgumentException if PrinterVendor has no BIRCH constant.
     */
    @Provides
    @Singleton
    fun providePrinterVendor(): PrinterVendor =
        PrinterVendor.valueOf("BIRCH")

    /** The transport reads the current host and port from the settings store on each use. */
    @Provides
    @Singleton
    fun providePrinterTransport(store: PrinterSettingsStore): PrinterTransport =
        TcpPrinterTransport(
            configProvider = {
                PrinterConfig(host = store.settings.value.host, port = store.settings.value.port)
            },
        )

    /**
     * Both arguments are the singletons above, so every ReceiptPrinter user shares one transport
     * and one vendor.
     */
    @Provides
    @Singleton
    fun provideReceiptPrinter(
        transport: PrinterTransport,
        vendor: PrinterVendor,
    ): ReceiptPrinter = DefaultReceiptPrinter(
        transport,
        vendor,
    )
}
