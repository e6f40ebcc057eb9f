/*
 * Registers HeartbeatViewModel with Hilt's ViewModel support through two Dagger modules.
 * BindsModule puts the view model into the map of ViewModels keyed by class, and KeyModule adds
 * the same class key to the key set with the value true.
 */
package com.ralvivia.app.ui.mainshell;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HeartbeatViewModel_HiltModules {
  private HeartbeatViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HeartbeatViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(HeartbeatViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HeartbeatViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
