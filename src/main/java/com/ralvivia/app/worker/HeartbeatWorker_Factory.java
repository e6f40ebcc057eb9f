/*
 * Creates HeartbeatWorker by combining two values known only when a job runs, Context and
 * WorkerParameters, with an AuthRepository taken from a Dagger provider.
 */
package com.ralvivia.app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ralvivia.app.core.domain.repository.AuthRepository;

import javax.inject.Provider;

public final class HeartbeatWorker_Factory {
  private final Provider<AuthRepository> authRepositoryProvider;

  public HeartbeatWorker_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  /**
   * Each call asks the provider again, so each worker gets whatever AuthRepository the binding's
   * scope yields.
   */
  public HeartbeatWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, authRepositoryProvider.get());
  }

  public static HeartbeatWorker_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new HeartbeatWorker_Factory(authRepositoryProvider);
  }

  /**
   * Static entry that bypasses the provider when all three arguments are already at hand.
   */
  public static HeartbeatWorker newInstance(Context context, WorkerParameters workerParams,
      AuthRepository authRepository) {
    return new HeartbeatWorker(context, workerParams, authRepository);
  }
}
