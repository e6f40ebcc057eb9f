/*
 * Hands Hilt the constant true that marks FilteredListViewModel in its ViewModel key set; get and
 * provide both delegate to the module method.
 */
package com.ralvivia.app.feature.home;

import dagger.internal.Factory;

public final class FilteredListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FilteredListViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FilteredListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialisation builds INSTANCE lazily and thread-safely on the first create call.
   */
  private static final class InstanceHolder {
    private static final FilteredListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FilteredListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
