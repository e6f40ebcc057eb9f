/*
 * Full class name of SeriesViewModel used as the binds entry's lazy map key.
 */
package com.ralvivia.app.feature.home;

public final class SeriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ralvivia.app.feature.home.SeriesViewModel";

  static SeriesViewModel keepFieldType;
}
