/*
 * Builds KitchenRepositoryImpl objects for Dagger from a PosKitchenApi provider and a
 * kotlinx.serialization Json provider. create wraps the two providers in a new factory, since the
 * constructor is private, and get pulls one value from each on every call before newInstance runs
 * the constructor, so this class never reuses a repository.
 */
package com.pelvero.core.data.repository.kitchen;

import com.pelvero.core.network.generated.api.PosKitchenApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class KitchenRepositoryImpl_Factory implements Factory<KitchenRepositoryImpl> {
  private final Provider<PosKitchenApi> posKitchenApiProvider;

  private final Provider<Json> jsonProvider;

  private KitchenRepositoryImpl_Factory(Provider<PosKitchenApi> posKitchenApiProvider,
      Provider<Json> jsonProvider) {
    this.posKitchenApiProvider = posKitchenApiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public KitchenRepositoryImpl get() {
    return newInstance(posKitchenApiProvider.get(), jsonProvider.get());
  }

  public static KitchenRepositoryImpl_Factory create(Provider<PosKitchenApi> posKitchenApiProvider,
      Provider<Json> jsonProvider) {
    return new KitchenRepositoryImpl_Factory(posKitchenApiProvider, jsonProvider);
  }

  public static KitchenRepositoryImpl newInstance(PosKitchenApi posKitchenApi, Json json) {
    return new KitchenRepositoryImpl(posKitchenApi, json);
  }
}
