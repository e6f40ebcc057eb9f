/*
 * Registers SeriesShowcaseViewModel with Hilt through two map entries keyed lazily by its class:
 * one binds the instance as a ViewModel, the other marks the class in the key set.
 */
package com.ralvivia.app.feature.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SeriesShowcaseViewModel_HiltModules {
  private SeriesShowcaseViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SeriesShowcaseViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SeriesShowcaseViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true only to record the key; the boolean carries no choice.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SeriesShowcaseViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
