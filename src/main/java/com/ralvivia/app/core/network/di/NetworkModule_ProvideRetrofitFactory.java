/*
 * Lets the dependency graph build Retrofit from NetworkModule's provider method. The constructor
 * or create stores one provider for the application Context and one for the OkHttpClient. The
 * static provideRetrofit can also be called directly with both values in hand.
 */
package com.ralvivia.app.core.network.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Each get() requests the Context and the OkHttpClient from their providers and builds Retrofit
 * through NetworkModule.
 */
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The Context is requested before the client, and each call builds a new Retrofit because this
    // class keeps none.
    return provideRetrofit(contextProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitFactory(contextProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(Context context, OkHttpClient okHttpClient) {
    // A null from provideRetrofit becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(context, okHttpClient));
  }
}
