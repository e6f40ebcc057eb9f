/*
 * Builds LibraryRepositoryImpl for Dagger with the SattvApi service as its only dependency. Each
 * get() fetches the API from the provider and constructs a separate repository through
 * newInstance, with no caching at this level.
 */
package com.ralvivia.app.core.data;

import com.ralvivia.app.core.network.SattvApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryRepositoryImpl_Factory implements Factory<LibraryRepositoryImpl> {
  private final Provider<SattvApi> apiProvider;

  public LibraryRepositoryImpl_Factory(Provider<SattvApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LibraryRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static LibraryRepositoryImpl_Factory create(Provider<SattvApi> apiProvider) {
    return new LibraryRepositoryImpl_Factory(apiProvider);
  }

  public static LibraryRepositoryImpl newInstance(SattvApi api) {
    return new LibraryRepositoryImpl(api);
  }
}
