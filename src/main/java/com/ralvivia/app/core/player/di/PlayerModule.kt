/*
 * Binds one app-wide SattvPlayer built with the application context.
 */
package com.ralvivia.app.core.player.di

import android.content.Context
import com.ralvivia.app.core.player.SattvPlayer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PlayerModule {

    @Provides
    @Singleton
    fun provideSattvPlayer(@ApplicationContext context: Context): SattvPlayer = SattvPlayer(context)
}
