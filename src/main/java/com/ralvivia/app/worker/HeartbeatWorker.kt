/*
 * Runs the session heartbeat as periodic WorkManager work. schedule enqueues it under one unique
 * name, doWork maps the repository's answer onto success or retry, and cancel removes it by that
 * same name.
 */
package com.ralvivia.app.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.ralvivia.app.core.domain.repository.AuthRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import com.ralvivia.app.core.domain.model.Result as DomainResult

/**
 * Sends the session heartbeat in the background. A failed heartbeat is retried with WorkManager's
 * backoff.
 */
@HiltWorker
class HeartbeatWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val authRepository: AuthRepository
) : CoroutineWorker(context, params) {

    /**
     * The domain Result is imported under an alias because the worker's own return type is
     * WorkManager's Result. An Error asks WorkManager to retry.
     */
    override suspend fun doWork(): Result = when (authRepository.heartbeat()) {
        is DomainResult.Success -> Result.success()
        is DomainResult.Error -> Result.retry()
    }

    companion object {
        private const val WORK_NAME = "heartbeat"

        /** Enqueues the periodic heartbeat once; a schedule already in place is kept. */
        fun schedule(context: Context) {
            // Fifteen minutes is WorkManager's minimum periodic interval. The constraint lets the
            // work run only with a connected network.
            val request = PeriodicWorkRequestBuilder<HeartbeatWorker>(15, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        }
    }
}
