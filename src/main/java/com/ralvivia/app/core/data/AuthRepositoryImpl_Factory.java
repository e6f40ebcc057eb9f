/*
 * Constructs AuthRepositoryImpl for Dagger from four dependencies: the SattvApi service, a
 * SessionStore, DeviceUtils and a Context. The four providers are stored as given and resolved
 * only when get() runs, so a get() call can trigger creation of those dependencies. newInstance
 * holds the constructor call, letting code that already has the dependencies skip the providers.
 */
package com.ralvivia.app.core.data;

import android.content.Context;

import com.ralvivia.app.core.common.DeviceUtils;
import com.ralvivia.app.core.common.SessionStore;
import com.ralvivia.app.core.network.SattvApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<SattvApi> apiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<DeviceUtils> deviceUtilsProvider;

  private final Provider<Context> contextProvider;

  public AuthRepositoryImpl_Factory(Provider<SattvApi> apiProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<DeviceUtils> deviceUtilsProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.deviceUtilsProvider = deviceUtilsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // Providers are resolved left to right in constructor order (api, session store, device
    // utilities, context), and each call yields a new repository.
    return newInstance(apiProvider.get(), sessionStoreProvider.get(), deviceUtilsProvider.get(), contextProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<SattvApi> apiProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<DeviceUtils> deviceUtilsProvider,
      Provider<Context> contextProvider) {
    return new AuthRepositoryImpl_Factory(apiProvider, sessionStoreProvider, deviceUtilsProvider, contextProvider);
  }

  public static AuthRepositoryImpl newInstance(SattvApi api, SessionStore sessionStore,
      DeviceUtils deviceUtils, Context context) {
    return new AuthRepositoryImpl(api, sessionStore, deviceUtils, context);
  }
}
