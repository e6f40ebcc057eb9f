/*
 * Lets the dependency graph build the OkHttpClient without holding NetworkModule itself. The
 * constructor or create stores the interceptor provider. The static provideOkHttpClient can also
 * be called directly by code that already holds an interceptor.
 */
package com.ralvivia.app.core.network.di;

import com.ralvivia.app.core.network.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each get() requests the AuthInterceptor from its provider and builds the OkHttpClient through
 * NetworkModule.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Read on each get() rather than at construction, so the interceptor is resolved only when a
   * client is requested.
   */
  private final Provider<AuthInterceptor> authInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<AuthInterceptor> authInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // This class caches nothing, so every call builds a new client.
    return provideOkHttpClient(authInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(authInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(AuthInterceptor authInterceptor) {
    // NetworkModule is a Kotlin object whose single instance is INSTANCE; checkNotNullFromProvides
    // throws NullPointerException if the provider method returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authInterceptor));
  }
}
