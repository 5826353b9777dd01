/*
 * Builds PaymentViewModel instances for Dagger. Seven providers, covering the order, bill, history
 * and auth repositories, the receipt printer, the business-day gate and the saved state, are
 * stored once at construction. Each get() pulls one value from every provider and passes them to
 * newInstance, which calls the view model constructor. Nothing is cached, so each get() creates a
 * new view model and queries all seven providers again.
 */
package com.pelvero.feature.orders.payment;

import androidx.lifecycle.SavedStateHandle;

import com.pelvero.core.data.repository.auth.AuthRepository;
import com.pelvero.core.data.repository.businessday.BusinessDayGate;
import com.pelvero.core.data.repository.order.OrderRepository;
import com.pelvero.core.data.repository.orderhistory.OrderHistoryRepository;
import com.pelvero.core.data.repository.payment.BillRepository;
import com.pelvero.core.printing.ReceiptPrinter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<OrderHistoryRepository> orderHistoryRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ReceiptPrinter> receiptPrinterProvider;

  private final Provider<BusinessDayGate> businessDayGateProvider;

  /**
   * The SavedStateHandle is provided per request like the other dependencies, so this factory
   * keeps no screen state of its own.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The constructor is private, so instances come only through create().
   */
  private PaymentViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<OrderHistoryRepository> orderHistoryRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ReceiptPrinter> receiptPrinterProvider,
      Provider<BusinessDayGate> businessDayGateProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.billRepositoryProvider = billRepositoryProvider;
    this.orderHistoryRepositoryProvider = orderHistoryRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.receiptPrinterProvider = receiptPrinterProvider;
    this.businessDayGateProvider = businessDayGateProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Java evaluates the arguments left to right, from the order repository provider through to
    // the saved-state provider. All seven parameter types differ, so an argument placed in the
    // wrong slot is a compile error rather than a silent mix-up.
    return newInstance(orderRepositoryProvider.get(), billRepositoryProvider.get(), orderHistoryRepositoryProvider.get(), authRepositoryProvider.get(), receiptPrinterProvider.get(), businessDayGateProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * The providers are passed through without checks. A null provider surfaces only when get()
   * calls it.
   */
  public static PaymentViewModel_Factory create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<OrderHistoryRepository> orderHistoryRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ReceiptPrinter> receiptPrinterProvider,
      Provider<BusinessDayGate> businessDayGateProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PaymentViewModel_Factory(orderRepositoryProvider, billRepositoryProvider, orderHistoryRepositoryProvider, authRepositoryProvider, receiptPrinterProvider, businessDayGateProvider, savedStateHandleProvider);
  }

  /**
   * Lets code that already holds the repositories, printer, gate and saved state build the view
   * model directly, bypassing providers.
   */
  public static PaymentViewModel newInstance(OrderRepository orderRepository,
      BillRepository billRepository, OrderHistoryRepository orderHistoryRepository,
      AuthRepository authRepository, ReceiptPrinter receiptPrinter,
      BusinessDayGate businessDayGate, SavedStateHandle savedStateHandle) {
    return new PaymentViewModel(orderRepository, billRepository, orderHistoryRepository, authRepository, receiptPrinter, businessDayGate, savedStateHandle);
  }
}
