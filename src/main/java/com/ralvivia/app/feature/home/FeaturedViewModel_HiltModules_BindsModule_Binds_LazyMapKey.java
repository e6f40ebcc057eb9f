/*
 * Records FeaturedViewModel's fully qualified class name as the lazy map key for BindsModule's
 * entry.
 */
package com.ralvivia.app.feature.home;

public final class FeaturedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FeaturedViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ralvivia.app.feature.home.FeaturedViewModel";
}
