/*
 * Holds the class-name string for ProfileViewModel's key-set entry; it must equal that class's
 * qualified name.
 */
package com.ralvivia.app.feature.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ralvivia.app.feature.profile.ProfileViewModel";
}
