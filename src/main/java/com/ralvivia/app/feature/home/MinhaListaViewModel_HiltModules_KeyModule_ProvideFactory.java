/*
 * Supplies true for MinhaListaViewModel's key-set entry through one shared stateless factory, with
 * get and provide both delegating to KeyModule.
 */
package com.ralvivia.app.feature.home;

import dagger.internal.Factory;

public final class MinhaListaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MinhaListaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MinhaListaViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialised on first access, so INSTANCE is built once when create first runs.
   */
  private static final class InstanceHolder {
    private static final MinhaListaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MinhaListaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
