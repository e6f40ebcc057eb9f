/*
 * Supplies true for GenrePickerViewModel's key-set entry through one shared stateless factory,
 * with get and provide both delegating to KeyModule.
 */
package com.ralvivia.app.feature.home;

import dagger.internal.Factory;

public final class GenrePickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GenrePickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GenrePickerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialised on first access, so INSTANCE is created once, lazily, when create
   * first runs.
   */
  private static final class InstanceHolder {
    private static final GenrePickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GenrePickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
