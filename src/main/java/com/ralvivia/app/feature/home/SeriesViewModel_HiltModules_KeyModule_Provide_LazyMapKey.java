/*
 * Full class name of SeriesViewModel used as the key-set entry's lazy map key.
 */
package com.ralvivia.app.feature.home;

public final class SeriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralvivia.app.feature.home.SeriesViewModel";

  static SeriesViewModel keepFieldType;
}
