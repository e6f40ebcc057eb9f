/*
 * Records FilteredListViewModel's fully qualified class name as the lazy map key for BindsModule's
 * entry.
 */
package com.ralvivia.app.feature.home;

public final class FilteredListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FilteredListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ralvivia.app.feature.home.FilteredListViewModel";
}
