/*
 * Registers MinhaListaViewModel with Hilt through two entries keyed lazily by its class: one binds
 * the instance as a ViewModel, the other flags the class in the key set.
 */
package com.ralvivia.app.feature.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MinhaListaViewModel_HiltModules {
  private MinhaListaViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MinhaListaViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MinhaListaViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks the key's presence; the key carries the meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MinhaListaViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
