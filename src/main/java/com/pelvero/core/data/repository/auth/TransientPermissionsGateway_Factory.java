/*
 * Builds TransientPermissionsGateway instances for Dagger from the network module's
 * ApiDependencies and a Json instance. create() stores the two providers, get() resolves them when
 * called, and newInstance passes them to the constructor in that order.
 */
package com.pelvero.core.data.repository.auth;

import com.pelvero.core.network.di.ApiDependencies;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class TransientPermissionsGateway_Factory implements Factory<TransientPermissionsGateway> {
  private final Provider<ApiDependencies> depsProvider;

  private final Provider<Json> jsonProvider;

  private TransientPermissionsGateway_Factory(Provider<ApiDependencies> depsProvider,
      Provider<Json> jsonProvider) {
    this.depsProvider = depsProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public TransientPermissionsGateway get() {
    // Both providers are read on every call, so each gateway gets whatever ApiDependencies and
    // Json the bindings yield at that moment.
    return newInstance(depsProvider.get(), jsonProvider.get());
  }

  public static TransientPermissionsGateway_Factory create(Provider<ApiDependencies> depsProvider,
      Provider<Json> jsonProvider) {
    return new TransientPermissionsGateway_Factory(depsProvider, jsonProvider);
  }

  public static TransientPermissionsGateway newInstance(ApiDependencies deps, Json json) {
    return new TransientPermissionsGateway(deps, json);
  }
}
