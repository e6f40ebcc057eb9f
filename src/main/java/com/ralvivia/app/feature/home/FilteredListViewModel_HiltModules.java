/*
 * Registers FilteredListViewModel in Hilt's view model maps under its class key. KeyModule adds a
 * true marker to the key set, and BindsModule maps the same key to the view model typed as
 * ViewModel.
 */
package com.ralvivia.app.feature.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FilteredListViewModel_HiltModules {
  private FilteredListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FilteredListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }

    private KeyModule() {
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * The binding is abstract, so Dagger supplies the FilteredListViewModel instance itself.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FilteredListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FilteredListViewModel vm);

    private BindsModule() {
    }
  }
}
