/*
 * Fills TvActivity's session store and update checker fields from two providers, each through its
 * own static setter that writes the field directly, so neither field in TvActivity can be private.
 */
package com.ralvivia.app;

import com.ralvivia.app.core.common.SessionStore;
import com.ralvivia.app.update.AppUpdateChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TvActivity_MembersInjector implements MembersInjector<TvActivity> {
  /**
   * Both providers are only held here and are resolved when injectMembers runs.
   */
  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<AppUpdateChecker> updateCheckerProvider;

  public TvActivity_MembersInjector(Provider<SessionStore> sessionStoreProvider,
      Provider<AppUpdateChecker> updateCheckerProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.updateCheckerProvider = updateCheckerProvider;
  }

  public static MembersInjector<TvActivity> create(Provider<SessionStore> sessionStoreProvider,
      Provider<AppUpdateChecker> updateCheckerProvider) {
    return new TvActivity_MembersInjector(sessionStoreProvider, updateCheckerProvider);
  }

  @Override
  public void injectMembers(TvActivity instance) {
    // Order is fixed: sessionStore is assigned before updateChecker, one get() each.
    injectSessionStore(instance, sessionStoreProvider.get());
    injectUpdateChecker(instance, updateCheckerProvider.get());
  }

  public static void injectSessionStore(TvActivity instance, SessionStore sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectUpdateChecker(TvActivity instance, AppUpdateChecker updateChecker) {
    instance.updateChecker = updateChecker;
  }
}
