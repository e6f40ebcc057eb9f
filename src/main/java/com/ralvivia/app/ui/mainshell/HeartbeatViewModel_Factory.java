/*
 * Creates HeartbeatViewModel for Dagger from an AuthRepository provider and a ProfileRepository
 * provider, both stored at construction. Each get() call draws one value from each provider and
 * hands them to newInstance, which calls the constructor.
 */
package com.ralvivia.app.ui.mainshell;

import com.ralvivia.app.core.domain.repository.AuthRepository;
import com.ralvivia.app.core.domain.repository.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartbeatViewModel_Factory implements Factory<HeartbeatViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public HeartbeatViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public HeartbeatViewModel get() {
    // The auth repository is fetched before the profile repository, matching the constructor's
    // parameter order; each provider is asked once per call.
    return newInstance(authRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static HeartbeatViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new HeartbeatViewModel_Factory(authRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold both repositories.
   */
  public static HeartbeatViewModel newInstance(AuthRepository authRepository,
      ProfileRepository profileRepository) {
    return new HeartbeatViewModel(authRepository, profileRepository);
  }
}
