/*
 * Records AgePickerViewModel's fully qualified class name as the lazy map key for BindsModule's
 * entry.
 */
package com.ralvivia.app.feature.home;

public final class AgePickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AgePickerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ralvivia.app.feature.home.AgePickerViewModel";
}
