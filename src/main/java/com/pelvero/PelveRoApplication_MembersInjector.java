/*
 * Fills an application instance's dependencies. create stores one provider per dependency, and
 * injectMembers reads each provider and assigns its value through a matching static method. Values
 * are fetched at injection time, not when the injector is built.
 */
package com.pelvero;

import com.pelvero.core.data.repository.menu.MenuDayOpenRefresher;
import com.pelvero.core.data.repository.realtime.RealtimeAutoPrinter;
import com.pelvero.core.data.repository.realtime.RealtimeGateway;
import com.pelvero.session.InactivityWatcher;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.github.aakira.napier.Antilog;

import java.util.Set;

/**
 * Sets five fields on PelveRoApplication. None of them can be private, because the static inject
 * methods assign them directly.
 */
public final class PelveRoApplication_MembersInjector implements MembersInjector<PelveRoApplication> {
  /**
   * Supplies the whole set of Antilog logging backends at once rather than a single one.
   */
  private final Provider<Set<Antilog>> antilogsProvider;

  private final Provider<InactivityWatcher> inactivityWatcherProvider;

  private final Provider<MenuDayOpenRefresher> menuDayOpenRefresherProvider;

  private final Provider<RealtimeGateway> realtimeGatewayProvider;

  private final Provider<RealtimeAutoPrinter> realtimeAutoPrinterProvider;

  private PelveRoApplication_MembersInjector(Provider<Set<Antilog>> antilogsProvider,
      Provider<InactivityWatcher> inactivityWatcherProvider,
      Provider<MenuDayOpenRefresher> menuDayOpenRefresherProvider,
      Provider<RealtimeGateway> realtimeGatewayProvider,
      Provider<RealtimeAutoPrinter> realtimeAutoPrinterProvider) {
    this.antilogsProvider = antilogsProvider;
    this.inactivityWatcherProvider = inactivityWatcherProvider;
    this.menuDayOpenRefresherProvider = menuDayOpenRefresherProvider;
    this.realtimeGatewayProvider = realtimeGatewayProvider;
    this.realtimeAutoPrinterProvider = realtimeAutoPrinterProvider;
  }

  /**
   * Fields are assigned in a fixed order: logging backends first, then the watcher, the refresher,
   * the gateway and the auto-printer. Each provider is read just before its own assignment, so if
   * one throws, the fields before it are already set and the rest are not.
   */
  @Override
  public void injectMembers(PelveRoApplication instance) {
    injectAntilogs(instance, antilogsProvider.get());
    injectInactivityWatcher(instance, inactivityWatcherProvider.get());
    injectMenuDayOpenRefresher(instance, menuDayOpenRefresherProvider.get());
    injectRealtimeGateway(instance, realtimeGatewayProvider.get());
    injectRealtimeAutoPrinter(instance, realtimeAutoPrinterProvider.get());
  }

  public static MembersInjector<PelveRoApplication> create(
      Provider<Set<Antilog>> antilogsProvider,
      Provider<InactivityWatcher> inactivityWatcherProvider,
      Provider<MenuDayOpenRefresher> menuDayOpenRefresherProvider,
      Provider<RealtimeGateway> realtimeGatewayProvider,
      Provider<RealtimeAutoPrinter> realtimeAutoPrinterProvider) {
    // Takes providers rather than values, so nothing is resolved until injectMembers runs.
    return new PelveRoApplication_MembersInjector(antilogsProvider, inactivityWatcherProvider, menuDayOpenRefresherProvider, realtimeGatewayProvider, realtimeAutoPrinterProvider);
  }

  /**
   * Each static inject method writes exactly one field, so it can also be called on its own, for
   * instance with test doubles.
   */
  public static void injectAntilogs(PelveRoApplication instance, Set<Antilog> antilogs) {
    instance.antilogs = antilogs;
  }

  public static void injectInactivityWatcher(PelveRoApplication instance,
      InactivityWatcher inactivityWatcher) {
    instance.inactivityWatcher = inactivityWatcher;
  }

  public static void injectMenuDayOpenRefresher(PelveRoApplication instance,
      MenuDayOpenRefresher menuDayOpenRefresher) {
    instance.menuDayOpenRefresher = menuDayOpenRefresher;
  }

  public static void injectRealtimeGateway(PelveRoApplication instance,
      RealtimeGateway realtimeGateway) {
    instance.realtimeGateway = realtimeGateway;
  }

  public static void injectRealtimeAutoPrinter(PelveRoApplication instance,
      RealtimeAutoPrinter realtimeAutoPrinter) {
    instance.realtimeAutoPrinter = realtimeAutoPrinter;
  }
}
