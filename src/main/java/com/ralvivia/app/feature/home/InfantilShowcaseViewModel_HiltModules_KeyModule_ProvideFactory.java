/*
 * Supplies true for InfantilShowcaseViewModel's key-set entry through one shared stateless
 * factory, with get and provide both delegating to KeyModule.
 */
package com.ralvivia.app.feature.home;

import dagger.internal.Factory;

public final class InfantilShowcaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InfantilShowcaseViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InfantilShowcaseViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Nested-class initialisation creates INSTANCE once, lazily and thread-safely, on the first
   * create call.
   */
  private static final class InstanceHolder {
    private static final InfantilShowcaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InfantilShowcaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
