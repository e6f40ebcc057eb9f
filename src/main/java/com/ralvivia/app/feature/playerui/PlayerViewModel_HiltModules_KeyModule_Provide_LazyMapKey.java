/*
 * Holds the class-name string for PlayerViewModel's key-set entry; it must equal that class's
 * qualified name.
 */
package com.ralvivia.app.feature.playerui;

public final class PlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlayerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ralvivia.app.feature.playerui.PlayerViewModel";
}
