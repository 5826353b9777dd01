/*
 * Builds OrderHistoryViewModel instances for Dagger from three providers: the order history
 * repository, the auth repository and the receipt printer. The constructor is private, so callers
 * get the factory through create(). Each get() pulls a current value from every provider and
 * passes them to newInstance(), the only place the view model constructor is called.
 */
package com.pelvero.feature.orderhistory;

import com.pelvero.core.data.repository.auth.AuthRepository;
import com.pelvero.core.data.repository.orderhistory.OrderHistoryRepository;
import com.pelvero.core.printing.ReceiptPrinter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrderHistoryViewModel_Factory implements Factory<OrderHistoryViewModel> {
  private final Provider<OrderHistoryRepository> repositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ReceiptPrinter> receiptPrinterProvider;

  private OrderHistoryViewModel_Factory(Provider<OrderHistoryRepository> repositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ReceiptPrinter> receiptPrinterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.receiptPrinterProvider = receiptPrinterProvider;
  }

  @Override
  public OrderHistoryViewModel get() {
    // The providers are called left to right, in constructor-argument order, on every get().
    // Whether view models share a repository or printer depends on how those providers are scoped,
    // not on this factory.
    return newInstance(repositoryProvider.get(), authRepositoryProvider.get(), receiptPrinterProvider.get());
  }

  public static OrderHistoryViewModel_Factory create(
      Provider<OrderHistoryRepository> repositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ReceiptPrinter> receiptPrinterProvider) {
    return new OrderHistoryViewModel_Factory(repositoryProvider, authRepositoryProvider, receiptPrinterProvider);
  }

  /**
   * Takes already-resolved dependencies, so the view model can be built without going through
   * providers.
   */
  public static OrderHistoryViewModel newInstance(OrderHistoryRepository repository,
      AuthRepository authRepository, ReceiptPrinter receiptPrinter) {
    return new OrderHistoryViewModel(repository, authRepository, receiptPrinter);
  }
}
