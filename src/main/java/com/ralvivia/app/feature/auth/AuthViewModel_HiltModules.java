/*
 * Registers AuthViewModel in Hilt's view model maps under its class key. KeyModule adds a true
 * marker to the key set, and BindsModule maps the same key to the view model typed as ViewModel.
 */
package com.ralvivia.app.feature.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthViewModel_HiltModules {
  private AuthViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(AuthViewModel.class)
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
     * The binding is abstract, so Dagger supplies the AuthViewModel instance itself.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AuthViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AuthViewModel vm);

    private BindsModule() {
    }
  }
}
