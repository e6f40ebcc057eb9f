/*
 * Registers GenrePickerViewModel with Hilt through two map entries keyed lazily by the class: one
 * binds the instance as a ViewModel, the other flags the class in the key set.
 */
package com.ralvivia.app.feature.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GenrePickerViewModel_HiltModules {
  private GenrePickerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GenrePickerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GenrePickerViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true is only a presence marker; the key carries the meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(GenrePickerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
