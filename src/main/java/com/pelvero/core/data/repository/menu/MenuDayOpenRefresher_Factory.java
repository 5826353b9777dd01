/*
 * Builds MenuDayOpenRefresher objects for Dagger from three providers: a CoroutineScope, a
 * BusinessDayGate and a MenuRepository. create is the only way to obtain a factory, as the
 * constructor is private; get asks each provider for a value, scope first, then gate, then
 * repository, and passes them to newInstance. The factory keeps no built object, so each get
 * returns a new refresher.
 */
package com.pelvero.core.data.repository.menu;

import com.pelvero.core.data.repository.businessday.BusinessDayGate;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MenuDayOpenRefresher_Factory implements Factory<MenuDayOpenRefresher> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<BusinessDayGate> businessDayGateProvider;

  private final Provider<MenuRepository> menuRepositoryProvider;

  private MenuDayOpenRefresher_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<BusinessDayGate> businessDayGateProvider,
      Provider<MenuRepository> menuRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.businessDayGateProvider = businessDayGateProvider;
    this.menuRepositoryProvider = menuRepositoryProvider;
  }

  @Override
  public MenuDayOpenRefresher get() {
    return newInstance(scopeProvider.get(), businessDayGateProvider.get(), menuRepositoryProvider.get());
  }

  public static MenuDayOpenRefresher_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<BusinessDayGate> businessDayGateProvider,
      Provider<MenuRepository> menuRepositoryProvider) {
    return new MenuDayOpenRefresher_Factory(scopeProvider, businessDayGateProvider, menuRepositoryProvider);
  }

  /**
   * Argument order follows the constructor; all three are distinct types, so a mixed-up order
   * fails to compile.
   */
  public static MenuDayOpenRefresher newInstance(CoroutineScope scope,
      BusinessDayGate businessDayGate, MenuRepository menuRepository) {
    return new MenuDayOpenRefresher(scope, businessDayGate, menuRepository);
  }
}
