/*
 * Wires an AuthRepositoryImpl for Dagger from nine dependencies: two AuthApi instances, the
 * terminal credentials store, the employee session and terminal info stores, a Json instance, a
 * permissions gateway, an unpair reason store and a device wipe coordinator. Each dependency sits
 * behind its own provider. create() only stores the providers and resolves nothing, so no
 * dependency object is built until get() runs; get() then resolves all nine and forwards them to
 * newInstance, which calls the constructor in the same order.
 */
package com.pelvero.core.data.repository.auth;

import com.pelvero.core.datastore.credentials.TerminalCredentialsStore;
import com.pelvero.core.network.generated.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  /**
   * Provider for the first AuthApi argument; it is kept apart from deviceAuthApiProvider because
   * the two share one type and are told apart only by their position.
   */
  private final Provider<AuthApi> authApiProvider;

  private final Provider<TerminalCredentialsStore> credentialsProvider;

  private final Provider<EmployeeSessionStore> sessionStoreProvider;

  private final Provider<TerminalInfoStore> terminalInfoProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<EmployeePermissionsGateway> permissionsGatewayProvider;

  private final Provider<UnpairReasonStore> unpairReasonStoreProvider;

  private final Provider<DeviceWipeCoordinator> deviceWipeCoordinatorProvider;

  /**
   * Second AuthApi provider, passed as the last constructor argument; swapping it with
   * authApiProvider would still compile but would give the repository its two clients in reversed
   * roles.
   */
  private final Provider<AuthApi> deviceAuthApiProvider;

  private AuthRepositoryImpl_Factory(Provider<AuthApi> authApiProvider,
      Provider<TerminalCredentialsStore> credentialsProvider,
      Provider<EmployeeSessionStore> sessionStoreProvider,
      Provider<TerminalInfoStore> terminalInfoProvider, Provider<Json> jsonProvider,
      Provider<EmployeePermissionsGateway> permissionsGatewayProvider,
      Provider<UnpairReasonStore> unpairReasonStoreProvider,
      Provider<DeviceWipeCoordinator> deviceWipeCoordinatorProvider,
      Provider<AuthApi> deviceAuthApiProvider) {
    this.authApiProvider = authApiProvider;
    this.credentialsProvider = credentialsProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.terminalInfoProvider = terminalInfoProvider;
    this.jsonProvider = jsonProvider;
    this.permissionsGatewayProvider = permissionsGatewayProvider;
    this.unpairReasonStoreProvider = unpairReasonStoreProvider;
    this.deviceWipeCoordinatorProvider = deviceWipeCoordinatorProvider;
    this.deviceAuthApiProvider = deviceAuthApiProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // The argument order here must match newInstance and the AuthRepositoryImpl constructor;
    // because both AuthApi slots share a type, the compiler cannot catch a mix-up between the
    // first and last positions.
    return newInstance(authApiProvider.get(), credentialsProvider.get(), sessionStoreProvider.get(), terminalInfoProvider.get(), jsonProvider.get(), permissionsGatewayProvider.get(), unpairReasonStoreProvider.get(), deviceWipeCoordinatorProvider.get(), deviceAuthApiProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<AuthApi> authApiProvider,
      Provider<TerminalCredentialsStore> credentialsProvider,
      Provider<EmployeeSessionStore> sessionStoreProvider,
      Provider<TerminalInfoStore> terminalInfoProvider, Provider<Json> jsonProvider,
      Provider<EmployeePermissionsGateway> permissionsGatewayProvider,
      Provider<UnpairReasonStore> unpairReasonStoreProvider,
      Provider<DeviceWipeCoordinator> deviceWipeCoordinatorProvider,
      Provider<AuthApi> deviceAuthApiProvider) {
    return new AuthRepositoryImpl_Factory(authApiProvider, credentialsProvider, sessionStoreProvider, terminalInfoProvider, jsonProvider, permissionsGatewayProvider, unpairReasonStoreProvider, deviceWipeCoordinatorProvider, deviceAuthApiProvider);
  }

  /**
   * Static entry point that builds the repository from values already resolved, bypassing the
   * providers.
   */
  public static AuthRepositoryImpl newInstance(AuthApi authApi,
      TerminalCredentialsStore credentials, EmployeeSessionStore sessionStore,
      TerminalInfoStore terminalInfo, Json json, EmployeePermissionsGateway permissionsGateway,
      UnpairReasonStore unpairReasonStore, DeviceWipeCoordinator deviceWipeCoordinator,
      AuthApi deviceAuthApi) {
    return new AuthRepositoryImpl(authApi, credentials, sessionStore, terminalInfo, json, permissionsGateway, unpairReasonStore, deviceWipeCoordinator, deviceAuthApi);
  }
}
