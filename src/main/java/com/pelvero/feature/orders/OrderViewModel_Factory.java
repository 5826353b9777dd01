/*
 * Builds OrderViewModel instances for Dagger. The six providers are stored once at construction.
 * Each get() pulls one value from every provider and hands them to newInstance, which calls the
 * view model constructor. Nothing is cached, so every get() yields a fresh view model and queries
 * each provider again.
 */
package com.pelvero.feature.orders;

import androidx.lifecycle.SavedStateHandle;

import com.pelvero.core.data.repository.auth.AuthRepository;
import com.pelvero.core.data.repository.auth.EmployeeSessionStore;
import com.pelvero.core.data.repository.menu.MenuRepository;
import com.pelvero.core.data.repository.order.OrderRepository;
import com.pelvero.core.data.repository.payment.BillRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrderViewModel_Factory implements Factory<OrderViewModel> {
  private final Provider<OrderRepository> repositoryProvider;

  private final Provider<MenuRepository> menuRepositoryProvider;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<EmployeeSessionStore> sessionStoreProvider;

  /**
   * The SavedStateHandle comes from a provider like the repositories do, so the factory itself
   * holds no per-screen state.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The constructor is private, so instances come only through create().
   */
  private OrderViewModel_Factory(Provider<OrderRepository> repositoryProvider,
      Provider<MenuRepository> menuRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<EmployeeSessionStore> sessionStoreProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.menuRepositoryProvider = menuRepositoryProvider;
    this.billRepositoryProvider = billRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public OrderViewModel get() {
    // Java evaluates the arguments left to right, so the order repository provider is asked first
    // and the saved-state provider last. Every parameter type differs, so a wrong argument order
    // fails to compile instead of passing the wrong dependency.
    return newInstance(repositoryProvider.get(), menuRepositoryProvider.get(), billRepositoryProvider.get(), authRepositoryProvider.get(), sessionStoreProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * The providers are passed through unchecked. A null provider only fails later, when get() is
   * called.
   */
  public static OrderViewModel_Factory create(Provider<OrderRepository> repositoryProvider,
      Provider<MenuRepository> menuRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<EmployeeSessionStore> sessionStoreProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new OrderViewModel_Factory(repositoryProvider, menuRepositoryProvider, billRepositoryProvider, authRepositoryProvider, sessionStoreProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model directly, without going
   * through providers.
   */
  public static OrderViewModel newInstance(OrderRepository repository,
      MenuRepository menuRepository, BillRepository billRepository, AuthRepository authRepository,
      EmployeeSessionStore sessionStore, SavedStateHandle savedStateHandle) {
    return new OrderViewModel(repository, menuRepository, billRepository, authRepository, sessionStore, savedStateHandle);
  }
}
