/*
 * Builds MenuRepositoryImpl objects for Dagger from a MenuApi provider, a MenuCatalogDao provider
 * and a kotlinx.serialization Json provider. The private constructor makes create the way to
 * obtain a factory; get reads the three providers in field order on every call and passes their
 * values to newInstance, so this class never reuses a repository.
 */
package com.pelvero.core.data.repository.menu;

import com.pelvero.core.database.dao.MenuCatalogDao;
import com.pelvero.core.network.generated.api.MenuApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class MenuRepositoryImpl_Factory implements Factory<MenuRepositoryImpl> {
  private final Provider<MenuApi> menuApiProvider;

  private final Provider<MenuCatalogDao> menuCatalogDaoProvider;

  private final Provider<Json> jsonProvider;

  private MenuRepositoryImpl_Factory(Provider<MenuApi> menuApiProvider,
      Provider<MenuCatalogDao> menuCatalogDaoProvider, Provider<Json> jsonProvider) {
    this.menuApiProvider = menuApiProvider;
    this.menuCatalogDaoProvider = menuCatalogDaoProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public MenuRepositoryImpl get() {
    return newInstance(menuApiProvider.get(), menuCatalogDaoProvider.get(), jsonProvider.get());
  }

  public static MenuRepositoryImpl_Factory create(Provider<MenuApi> menuApiProvider,
      Provider<MenuCatalogDao> menuCatalogDaoProvider, Provider<Json> jsonProvider) {
    return new MenuRepositoryImpl_Factory(menuApiProvider, menuCatalogDaoProvider, jsonProvider);
  }

  /**
   * Lets callers build the repository from ready values without going through providers.
   */
  public static MenuRepositoryImpl newInstance(MenuApi menuApi, MenuCatalogDao menuCatalogDao,
      Json json) {
    return new MenuRepositoryImpl(menuApi, menuCatalogDao, json);
  }
}
