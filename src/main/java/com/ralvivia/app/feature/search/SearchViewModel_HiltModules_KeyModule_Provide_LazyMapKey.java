/*
 * Holds the class-name string for SearchViewModel's key-set entry; it must equal that class's
 * qualified name.
 */
package com.ralvivia.app.feature.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SearchViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ralvivia.app.feature.search.SearchViewModel";
}
