package com.ralvivia.app

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * WorkManager is configured here (Configuration.Provider), so its workers are built by Hilt. The
 * heartbeat worker is scheduled at login (AuthRepositoryImpl) and cancelled at logout.
 */
@HiltAndroidApp
class RalviViaApp : Hilt_RalviViaApp(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
