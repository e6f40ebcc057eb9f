/*
 * Full class name of HomeViewModel used as the binds entry's lazy map key.
 */
package com.ralvivia.app.feature.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ralvivia.app.feature.home.HomeViewModel";

  static HomeViewModel keepFieldType;
}
