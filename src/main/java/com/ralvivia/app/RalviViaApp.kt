package com.ralvivia.app

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.ralvivia.app.worker.HeartbeatWorker
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * WorkManager is configured here (Configuration.Provider), so its workers are built by Hilt.
 */
@HiltAndroidApp
class RalviViaApp : Hilt_RalviViaApp(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        HeartbeatWorker.schedule(this)
    }
}
