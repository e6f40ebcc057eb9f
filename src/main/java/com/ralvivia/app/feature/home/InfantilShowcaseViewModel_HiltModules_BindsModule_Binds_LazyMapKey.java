/*
 * String key naming InfantilShowcaseViewModel for the binds map entry; the field's type keeps the
 * class referenced.
 */
package com.ralvivia.app.feature.home;

public final class InfantilShowcaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ralvivia.app.feature.home.InfantilShowcaseViewModel";

  static InfantilShowcaseViewModel keepFieldType;
}
