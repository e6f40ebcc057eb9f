/*
 * Registers SeriesViewModel with Hilt as two entries keyed lazily by its class: one binds the
 * instance as a ViewModel, the other places the class in the key set.
 */
package com.ralvivia.app.feature.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SeriesViewModel_HiltModules {
  private SeriesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SeriesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SeriesViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key's presence matters; the constant true is a marker value.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SeriesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
