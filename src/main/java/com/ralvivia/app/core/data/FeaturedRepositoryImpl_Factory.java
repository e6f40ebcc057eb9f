/*
 * Builds FeaturedRepositoryImpl for Dagger from the SattvApi service alone. get() resolves the
 * provider on each call and passes the result to newInstance, so repositories are never shared by
 * this factory.
 */
package com.ralvivia.app.core.data;

import com.ralvivia.app.core.network.SattvApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedRepositoryImpl_Factory implements Factory<FeaturedRepositoryImpl> {
  private final Provider<SattvApi> apiProvider;

  public FeaturedRepositoryImpl_Factory(Provider<SattvApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FeaturedRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Wraps the provider without resolving it, so creating the factory does not yet create the API.
   */
  public static FeaturedRepositoryImpl_Factory create(Provider<SattvApi> apiProvider) {
    return new FeaturedRepositoryImpl_Factory(apiProvider);
  }

  public static FeaturedRepositoryImpl newInstance(SattvApi api) {
    return new FeaturedRepositoryImpl(api);
  }
}
