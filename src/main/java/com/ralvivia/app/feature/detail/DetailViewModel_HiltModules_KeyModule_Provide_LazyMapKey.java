/*
 * Records DetailViewModel's fully qualified class name as the lazy map key for KeyModule's entry.
 */
package com.ralvivia.app.feature.detail;

public final class DetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ralvivia.app.feature.detail.DetailViewModel";
}
