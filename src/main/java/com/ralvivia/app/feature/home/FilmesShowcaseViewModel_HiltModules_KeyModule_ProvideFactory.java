/*
 * Exposes KeyModule.provide() as a Factory of Boolean. create() returns one shared instance from a
 * nested holder class, which Java initializes only on first access, and get() boxes the constant
 * true.
 */
package com.ralvivia.app.feature.home;

import dagger.internal.Factory;

public final class FilmesShowcaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FilmesShowcaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FilmesShowcaseViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FilmesShowcaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FilmesShowcaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
