/*
 * Builds AttendanceRepositoryImpl for Dagger from an AttendanceApi and a Json instance, each taken
 * from its own provider. get() resolves both providers when it is called and passes them to
 * newInstance, which other code can also call directly with ready values.
 */
package com.pelvero.core.data.repository.attendance;

import com.pelvero.core.network.generated.api.AttendanceApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class AttendanceRepositoryImpl_Factory implements Factory<AttendanceRepositoryImpl> {
  private final Provider<AttendanceApi> attendanceApiProvider;

  private final Provider<Json> jsonProvider;

  private AttendanceRepositoryImpl_Factory(Provider<AttendanceApi> attendanceApiProvider,
      Provider<Json> jsonProvider) {
    this.attendanceApiProvider = attendanceApiProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public AttendanceRepositoryImpl get() {
    // Both providers are read on every get(), so whether the api and Json objects are shared
    // depends on how their bindings are scoped.
    return newInstance(attendanceApiProvider.get(), jsonProvider.get());
  }

  public static AttendanceRepositoryImpl_Factory create(
      Provider<AttendanceApi> attendanceApiProvider, Provider<Json> jsonProvider) {
    return new AttendanceRepositoryImpl_Factory(attendanceApiProvider, jsonProvider);
  }

  public static AttendanceRepositoryImpl newInstance(AttendanceApi attendanceApi, Json json) {
    return new AttendanceRepositoryImpl(attendanceApi, json);
  }
}
