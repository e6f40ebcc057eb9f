/*
 * Keeps FilteredListViewModel's full class name as a string map key; only the field's declared
 * type matters.
 */
package com.ralvivia.app.feature.home;

public final class FilteredListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralvivia.app.feature.home.FilteredListViewModel";

  static FilteredListViewModel keepFieldType;
}
