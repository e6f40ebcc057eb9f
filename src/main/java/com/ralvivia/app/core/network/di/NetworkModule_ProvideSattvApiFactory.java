/*
 * Supplies the SattvApi service to Dagger by passing a Retrofit instance to the provideSattvApi
 * method of the NetworkModule singleton. The Retrofit instance is resolved from its provider on
 * each get() call.
 */
package com.ralvivia.app.core.network.di;

import com.ralvivia.app.core.network.SattvApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSattvApiFactory implements Factory<SattvApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSattvApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SattvApi get() {
    return provideSattvApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSattvApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSattvApiFactory(retrofitProvider);
  }

  public static SattvApi provideSattvApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so null never reaches classes
    // that inject SattvApi.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSattvApi(retrofit));
  }
}
