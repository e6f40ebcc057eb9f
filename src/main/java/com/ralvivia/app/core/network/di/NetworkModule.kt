/*
 * Wires the network stack as app-wide singletons. The OkHttpClient carries AuthInterceptor,
 * Retrofit is built on that client with Gson conversion, and SattvApi is created from that
 * Retrofit, so every API call passes through the interceptor. Retrofit throws when the base URL's
 * path does not end in "/", so a pathed api_base_url must end with one.
 */
package com.ralvivia.app.core.network.di

import android.content.Context
import com.ralvivia.app.R
import com.ralvivia.app.core.network.AuthInterceptor
import com.ralvivia.app.core.network.SattvApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * addInterceptor registers an application interceptor, which OkHttp calls with each request
     * before sending it.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .build()

    /** The server address is the api_base_url string resource. */
    @Provides
    @Singleton
    fun provideRetrofit(@ApplicationContext context: Context, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @Provides
    @Singleton
    fun provideSattvApi(retrofit: Retrofit): SattvApi = retrofit.create(SattvApi::class.java)
}
