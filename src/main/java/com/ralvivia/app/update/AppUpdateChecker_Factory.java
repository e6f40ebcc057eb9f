/*
 * Builds AppUpdateChecker objects for Dagger. get() takes a SattvApi from the stored provider on
 * each call and hands it to newInstance, which calls the constructor.
 */
package com.ralvivia.app.update;

import com.ralvivia.app.core.network.SattvApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpdateChecker_Factory implements Factory<AppUpdateChecker> {
  private final Provider<SattvApi> apiProvider;

  public AppUpdateChecker_Factory(Provider<SattvApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AppUpdateChecker get() {
    return newInstance(apiProvider.get());
  }

  public static AppUpdateChecker_Factory create(Provider<SattvApi> apiProvider) {
    return new AppUpdateChecker_Factory(apiProvider);
  }

  /**
   * Static path that skips the provider when the caller already holds a SattvApi.
   */
  public static AppUpdateChecker newInstance(SattvApi api) {
    return new AppUpdateChecker(api);
  }
}
