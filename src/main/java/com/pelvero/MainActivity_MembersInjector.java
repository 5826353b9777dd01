/*
 * Fills MainActivity's inactivityWatcher field once the activity exists. injectMembers reads the
 * provider on each call and assigns the result through the static injectInactivityWatcher.
 */
package com.pelvero;

import com.pelvero.session.InactivityWatcher;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<InactivityWatcher> inactivityWatcherProvider;

  private MainActivity_MembersInjector(Provider<InactivityWatcher> inactivityWatcherProvider) {
    this.inactivityWatcherProvider = inactivityWatcherProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectInactivityWatcher(instance, inactivityWatcherProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<InactivityWatcher> inactivityWatcherProvider) {
    return new MainActivity_MembersInjector(inactivityWatcherProvider);
  }

  public static void injectInactivityWatcher(MainActivity instance,
      InactivityWatcher inactivityWatcher) {
    // A direct field write, so the field must stay visible to this package, and each call replaces
    // any earlier value.
    instance.inactivityWatcher = inactivityWatcher;
  }
}
