/*
 * Creates AuthInterceptor instances for Dagger from a SessionStore and a Context. The providers
 * are held as given and resolved only inside get(), session store first and then context, before
 * the static newInstance calls the constructor. Nothing is cached, so each get() returns a new
 * interceptor.
 */
package com.ralvivia.app.core.network;

import android.content.Context;

import com.ralvivia.app.core.common.SessionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<Context> contextProvider;

  public AuthInterceptor_Factory(Provider<SessionStore> sessionStoreProvider,
      Provider<Context> contextProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthInterceptor get() {
    return newInstance(sessionStoreProvider.get(), contextProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<SessionStore> sessionStoreProvider,
      Provider<Context> contextProvider) {
    return new AuthInterceptor_Factory(sessionStoreProvider, contextProvider);
  }

  /**
   * Usable outside Dagger when both dependencies are already at hand.
   */
  public static AuthInterceptor newInstance(SessionStore sessionStore, Context context) {
    return new AuthInterceptor(sessionStore, context);
  }
}
