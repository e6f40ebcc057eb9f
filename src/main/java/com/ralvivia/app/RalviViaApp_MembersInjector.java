/*
 * Injects the worker factory into the application object by taking one instance from a provider
 * and writing it straight to the field.
 */
package com.ralvivia.app;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets RalviViaApp.workerFactory. The field must stay non-private because it is assigned directly
 * from this class.
 */
public final class RalviViaApp_MembersInjector implements MembersInjector<RalviViaApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public RalviViaApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<RalviViaApp> create(Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new RalviViaApp_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(RalviViaApp instance) {
    // Each call asks the provider once via get().
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  /**
   * Static so code already holding a factory can set the field without a provider.
   */
  public static void injectWorkerFactory(RalviViaApp instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
