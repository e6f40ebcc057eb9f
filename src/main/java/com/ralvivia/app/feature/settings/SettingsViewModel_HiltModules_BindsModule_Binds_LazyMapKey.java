/*
 * Holds the class-name string that keys SettingsViewModel's map binding; it must equal that
 * class's qualified name.
 */
package com.ralvivia.app.feature.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ralvivia.app.feature.settings.SettingsViewModel";
}
