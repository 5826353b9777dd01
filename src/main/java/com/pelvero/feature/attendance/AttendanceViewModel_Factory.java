/*
 * Creates AttendanceViewModel objects from an AttendanceRepository provider and an AttendanceGate
 * provider. get() takes one value from each and calls newInstance, which runs the view model's
 * constructor directly. create wraps the providers, while newInstance can also be called with
 * ready-made arguments.
 */
package com.pelvero.feature.attendance;

import com.pelvero.core.data.repository.attendance.AttendanceGate;
import com.pelvero.core.data.repository.attendance.AttendanceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttendanceViewModel_Factory implements Factory<AttendanceViewModel> {
  private final Provider<AttendanceRepository> repositoryProvider;

  private final Provider<AttendanceGate> attendanceGateProvider;

  private AttendanceViewModel_Factory(Provider<AttendanceRepository> repositoryProvider,
      Provider<AttendanceGate> attendanceGateProvider) {
    this.repositoryProvider = repositoryProvider;
    this.attendanceGateProvider = attendanceGateProvider;
  }

  @Override
  public AttendanceViewModel get() {
    // A new view model is built on every call, and this factory keeps no instance of it.
    return newInstance(repositoryProvider.get(), attendanceGateProvider.get());
  }

  public static AttendanceViewModel_Factory create(
      Provider<AttendanceRepository> repositoryProvider,
      Provider<AttendanceGate> attendanceGateProvider) {
    return new AttendanceViewModel_Factory(repositoryProvider, attendanceGateProvider);
  }

  public static AttendanceViewModel newInstance(AttendanceRepository repository,
      AttendanceGate attendanceGate) {
    return new AttendanceViewModel(repository, attendanceGate);
  }
}
