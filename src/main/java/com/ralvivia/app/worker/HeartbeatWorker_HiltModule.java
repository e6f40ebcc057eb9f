/*
 * Puts HeartbeatWorker's assisted factory into a Dagger map keyed by the worker's fully qualified
 * class name, so a worker factory can find it by that string.
 */
package com.ralvivia.app.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface HeartbeatWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.ralvivia.app.worker.HeartbeatWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(HeartbeatWorker_AssistedFactory factory);
}
