/*
 * Supplies true for SeriesShowcaseViewModel's key-set entry through one shared stateless factory,
 * with get and provide both delegating to KeyModule.
 */
package com.ralvivia.app.feature.home;

import dagger.internal.Factory;

public final class SeriesShowcaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SeriesShowcaseViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SeriesShowcaseViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Nested-class initialisation creates INSTANCE lazily and thread-safely on the first create
   * call.
   */
  private static final class InstanceHolder {
    private static final SeriesShowcaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeriesShowcaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
