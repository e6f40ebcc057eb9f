/*
 * Exposes KeyModule.provide() as a Factory of Boolean. create() returns one shared instance from a
 * nested holder class, which Java initializes only on first access, and get() boxes the constant
 * true.
 */
package com.ralvivia.app.feature.home;

import dagger.internal.Factory;

public final class FeaturedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeaturedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeaturedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FeaturedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeaturedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
