/*
 * Builds CatalogRepositoryImpl for Dagger around its single dependency, the SattvApi service. That
 * dependency is resolved from the provider each time get() runs, so every call yields a new
 * repository wrapping whatever API instance the provider returns.
 */
package com.ralvivia.app.core.data;

import com.ralvivia.app.core.network.SattvApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogRepositoryImpl_Factory implements Factory<CatalogRepositoryImpl> {
  private final Provider<SattvApi> apiProvider;

  public CatalogRepositoryImpl_Factory(Provider<SattvApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CatalogRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static CatalogRepositoryImpl_Factory create(Provider<SattvApi> apiProvider) {
    return new CatalogRepositoryImpl_Factory(apiProvider);
  }

  public static CatalogRepositoryImpl newInstance(SattvApi api) {
    return new CatalogRepositoryImpl(api);
  }
}
