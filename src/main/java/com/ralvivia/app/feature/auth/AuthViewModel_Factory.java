/*
 * Creates AuthViewModel instances from two Providers, one for AuthRepository and one for
 * DeviceUtils. get() resolves both Providers on each call and forwards the results to newInstance.
 * The argument order of newInstance must match the AuthViewModel constructor.
 */
package com.ralvivia.app.feature.auth;

import com.ralvivia.app.core.common.DeviceUtils;
import com.ralvivia.app.core.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<DeviceUtils> deviceUtilsProvider;

  public AuthViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<DeviceUtils> deviceUtilsProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.deviceUtilsProvider = deviceUtilsProvider;
  }

  @Override
  public AuthViewModel get() {
    // The Providers are read in constructor-parameter order, repository first and then device
    // utilities. Because the two types differ, swapping them would not compile.
    return newInstance(authRepositoryProvider.get(), deviceUtilsProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<DeviceUtils> deviceUtilsProvider) {
    return new AuthViewModel_Factory(authRepositoryProvider, deviceUtilsProvider);
  }

  public static AuthViewModel newInstance(AuthRepository authRepository, DeviceUtils deviceUtils) {
    return new AuthViewModel(authRepository, deviceUtils);
  }
}
