/*
 * Records BrowseViewModel's fully qualified class name as the lazy map key for BindsModule's
 * entry.
 */
package com.ralvivia.app.feature.browse;

public final class BrowseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BrowseViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ralvivia.app.feature.browse.BrowseViewModel";
}
