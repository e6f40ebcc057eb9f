/*
 * Wraps KeyModule.provide as a Dagger Factory<Boolean> so that HeartbeatViewModel's key-set entry
 * can be supplied; every get returns true.
 */
package com.ralvivia.app.ui.mainshell;

import dagger.internal.Factory;

public final class HeartbeatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HeartbeatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HeartbeatViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class puts off building the single shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    private static final HeartbeatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HeartbeatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
