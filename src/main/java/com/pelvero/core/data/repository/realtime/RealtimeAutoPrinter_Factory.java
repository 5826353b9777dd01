/*
 * Wires RealtimeAutoPrinter for Dagger from five providers: a RealtimeGateway, an
 * OrderHistoryRepository, a ReceiptPrinter, a TerminalCredentialsStore and a CoroutineScope.
 * create captures the providers, and get reads each once and forwards the values through
 * newInstance to the constructor, so every get call builds a separate RealtimeAutoPrinter. The
 * scope is passed in as a dependency rather than created here, so its lifetime belongs to whatever
 * binding supplies it.
 */
package com.pelvero.core.data.repository.realtime;

import com.pelvero.core.data.repository.orderhistory.OrderHistoryRepository;
import com.pelvero.core.datastore.credentials.TerminalCredentialsStore;
import com.pelvero.core.printing.ReceiptPrinter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RealtimeAutoPrinter_Factory implements Factory<RealtimeAutoPrinter> {
  private final Provider<RealtimeGateway> realtimeGatewayProvider;

  private final Provider<OrderHistoryRepository> orderHistoryRepositoryProvider;

  private final Provider<ReceiptPrinter> receiptPrinterProvider;

  private final Provider<TerminalCredentialsStore> credentialsStoreProvider;

  /**
   * Supplies the CoroutineScope handed to the printer; this factory neither creates nor cancels
   * it.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private RealtimeAutoPrinter_Factory(Provider<RealtimeGateway> realtimeGatewayProvider,
      Provider<OrderHistoryRepository> orderHistoryRepositoryProvider,
      Provider<ReceiptPrinter> receiptPrinterProvider,
      Provider<TerminalCredentialsStore> credentialsStoreProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.realtimeGatewayProvider = realtimeGatewayProvider;
    this.orderHistoryRepositoryProvider = orderHistoryRepositoryProvider;
    this.receiptPrinterProvider = receiptPrinterProvider;
    this.credentialsStoreProvider = credentialsStoreProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RealtimeAutoPrinter get() {
    // Arguments are evaluated left to right in the same order as the constructor's parameters. A
    // provider that throws stops the remaining calls, and no printer is created.
    return newInstance(realtimeGatewayProvider.get(), orderHistoryRepositoryProvider.get(), receiptPrinterProvider.get(), credentialsStoreProvider.get(), scopeProvider.get());
  }

  public static RealtimeAutoPrinter_Factory create(
      Provider<RealtimeGateway> realtimeGatewayProvider,
      Provider<OrderHistoryRepository> orderHistoryRepositoryProvider,
      Provider<ReceiptPrinter> receiptPrinterProvider,
      Provider<TerminalCredentialsStore> credentialsStoreProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new RealtimeAutoPrinter_Factory(realtimeGatewayProvider, orderHistoryRepositoryProvider, receiptPrinterProvider, credentialsStoreProvider, scopeProvider);
  }

  public static RealtimeAutoPrinter newInstance(RealtimeGateway realtimeGateway,
      OrderHistoryRepository orderHistoryRepository, ReceiptPrinter receiptPrinter,
      TerminalCredentialsStore credentialsStore, CoroutineScope scope) {
    return new RealtimeAutoPrinter(realtimeGateway, orderHistoryRepository, receiptPrinter, credentialsStore, scope);
  }
}
