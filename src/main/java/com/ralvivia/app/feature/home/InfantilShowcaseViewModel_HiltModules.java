/*
 * Registers InfantilShowcaseViewModel with Hilt as two map entries keyed lazily by its class: one
 * binds the instance as a ViewModel, the other places the class in the key set.
 */
package com.ralvivia.app.feature.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InfantilShowcaseViewModel_HiltModules {
  private InfantilShowcaseViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InfantilShowcaseViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(InfantilShowcaseViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key's presence matters here; the constant true is a marker value.
     */
    @Provides
    @IntoMap
    @LazyClassKey(InfantilShowcaseViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
