/*
 * Holds the class-name string that keys HeartbeatViewModel's map binding; it must equal that
 * class's qualified name.
 */
package com.ralvivia.app.ui.mainshell;

public final class HeartbeatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static HeartbeatViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ralvivia.app.ui.mainshell.HeartbeatViewModel";
}
