/*
 * Full class name of HomeViewModel used as the key-set entry's lazy map key.
 */
package com.ralvivia.app.feature.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralvivia.app.feature.home.HomeViewModel";

  static HomeViewModel keepFieldType;
}
