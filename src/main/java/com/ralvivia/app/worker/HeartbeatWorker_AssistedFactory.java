/*
 * Dagger assisted factory through which hilt-work supplies Context and WorkerParameters to
 * HeartbeatWorker.
 */
package com.ralvivia.app.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface HeartbeatWorker_AssistedFactory extends WorkerAssistedFactory<HeartbeatWorker> {
}
