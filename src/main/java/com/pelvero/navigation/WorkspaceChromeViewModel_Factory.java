/*
 * Builds WorkspaceChromeViewModel objects for Dagger from four dependency providers. create stores
 * the providers, get takes one value from each and passes them to newInstance, and newInstance
 * calls the constructor directly. newInstance can also be called without providers when the
 * dependencies are already at hand. The factory holds no state beyond the four providers.
 */
package com.pelvero.navigation;

import com.pelvero.core.data.repository.attendance.AttendanceGate;
import com.pelvero.core.data.repository.attendance.AttendanceRepository;
import com.pelvero.core.data.repository.auth.AuthRepository;
import com.pelvero.core.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkspaceChromeViewModel_Factory implements Factory<WorkspaceChromeViewModel> {
  /**
   * The factory keeps providers rather than resolved values, so dependencies are looked up only
   * when get runs.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<AttendanceGate> attendanceGateProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * The constructor is private, so instances come only through create.
   */
  private WorkspaceChromeViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<AttendanceGate> attendanceGateProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.attendanceGateProvider = attendanceGateProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public WorkspaceChromeViewModel get() {
    // Each call asks every provider again and builds a new view model. Whether the repositories it
    // receives are shared depends on how each provider is scoped.
    return newInstance(authRepositoryProvider.get(), attendanceRepositoryProvider.get(), attendanceGateProvider.get(), sessionRepositoryProvider.get());
  }

  public static WorkspaceChromeViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<AttendanceGate> attendanceGateProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new WorkspaceChromeViewModel_Factory(authRepositoryProvider, attendanceRepositoryProvider, attendanceGateProvider, sessionRepositoryProvider);
  }

  public static WorkspaceChromeViewModel newInstance(AuthRepository authRepository,
      AttendanceRepository attendanceRepository, AttendanceGate attendanceGate,
      SessionRepository sessionRepository) {
    // Arguments follow the constructor's order: auth repository, attendance repository, attendance
    // gate, then session repository.
    return new WorkspaceChromeViewModel(authRepository, attendanceRepository, attendanceGate, sessionRepository);
  }
}
