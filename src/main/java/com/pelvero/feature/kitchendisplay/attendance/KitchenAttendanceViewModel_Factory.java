/*
 * Builds KitchenAttendanceViewModel instances for Dagger by taking an AuthRepository and a
 * KitchenAttendanceRepository from their providers on each request.
 */
package com.pelvero.feature.kitchendisplay.attendance;

import com.pelvero.core.data.repository.auth.AuthRepository;
import com.pelvero.core.data.repository.kitchen.KitchenAttendanceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class KitchenAttendanceViewModel_Factory implements Factory<KitchenAttendanceViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<KitchenAttendanceRepository> repositoryProvider;

  private KitchenAttendanceViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<KitchenAttendanceRepository> repositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public KitchenAttendanceViewModel get() {
    // Both providers are asked again on every call, and each call returns a new view model, with
    // the auth repository passed first to match the constructor order.
    return newInstance(authRepositoryProvider.get(), repositoryProvider.get());
  }

  /**
   * Use this instead of the private constructor; it only stores the providers and resolves nothing
   * yet.
   */
  public static KitchenAttendanceViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<KitchenAttendanceRepository> repositoryProvider) {
    return new KitchenAttendanceViewModel_Factory(authRepositoryProvider, repositoryProvider);
  }

  /**
   * Builds the view model straight from ready instances and skips the providers.
   */
  public static KitchenAttendanceViewModel newInstance(AuthRepository authRepository,
      KitchenAttendanceRepository repository) {
    return new KitchenAttendanceViewModel(authRepository, repository);
  }
}
