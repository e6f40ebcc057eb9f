/*
 * String key naming SeriesShowcaseViewModel for the binds map entry; the field's type keeps the
 * class referenced.
 */
package com.ralvivia.app.feature.home;

public final class SeriesShowcaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ralvivia.app.feature.home.SeriesShowcaseViewModel";

  static SeriesShowcaseViewModel keepFieldType;
}
