/*
 * Provides `SessionStore` and `DeviceUtils` as singletons built on the application context, so
 * every injection point in the app shares one instance of each.
 */
package com.ralvivia.app.core.common.di

import android.content.Context
import com.ralvivia.app.core.common.DeviceUtils
import com.ralvivia.app.core.common.SessionStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CommonModule {

    @Provides
    @Singleton
    fun provideSessionStore(@ApplicationContext context: Context): SessionStore = SessionStore(context)

    @Provides
    @Singleton
    fun provideDeviceUtils(@ApplicationContext context: Context): DeviceUtils = DeviceUtils(context)
}
