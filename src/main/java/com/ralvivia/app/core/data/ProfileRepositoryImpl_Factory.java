/*
 * Builds ProfileRepositoryImpl for Dagger from the SattvApi service and a SessionStore. Both
 * providers stay unresolved until get(), which fetches the API first and then the session store
 * before passing them to newInstance. Each get() produces a separate repository.
 */
package com.ralvivia.app.core.data;

import com.ralvivia.app.core.common.SessionStore;
import com.ralvivia.app.core.network.SattvApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileRepositoryImpl_Factory implements Factory<ProfileRepositoryImpl> {
  private final Provider<SattvApi> apiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public ProfileRepositoryImpl_Factory(Provider<SattvApi> apiProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.apiProvider = apiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public ProfileRepositoryImpl get() {
    return newInstance(apiProvider.get(), sessionStoreProvider.get());
  }

  public static ProfileRepositoryImpl_Factory create(Provider<SattvApi> apiProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new ProfileRepositoryImpl_Factory(apiProvider, sessionStoreProvider);
  }

  /**
   * Code that already holds both dependencies can call this directly and bypass the providers.
   */
  public static ProfileRepositoryImpl newInstance(SattvApi api, SessionStore sessionStore) {
    return new ProfileRepositoryImpl(api, sessionStore);
  }
}
