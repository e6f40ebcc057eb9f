/*
 * Creates SettingsViewModel for Dagger from an AuthRepository provider and a SessionStore
 * provider, both stored at construction. Each get() call draws one value from each provider and
 * hands them to newInstance, which calls the constructor.
 */
package com.ralvivia.app.feature.settings;

import com.ralvivia.app.core.common.SessionStore;
import com.ralvivia.app.core.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public SettingsViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The auth repository is fetched before the session store, matching the constructor's
    // parameter order.
    return newInstance(authRepositoryProvider.get(), sessionStoreProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new SettingsViewModel_Factory(authRepositoryProvider, sessionStoreProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static SettingsViewModel newInstance(AuthRepository authRepository,
      SessionStore sessionStore) {
    return new SettingsViewModel(authRepository, sessionStore);
  }
}
