/*
 * Records FilmesShowcaseViewModel's fully qualified class name as the lazy map key for
 * BindsModule's entry.
 */
package com.ralvivia.app.feature.home;

public final class FilmesShowcaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FilmesShowcaseViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ralvivia.app.feature.home.FilmesShowcaseViewModel";
}
