/*
 * String key naming MinhaListaViewModel for the binds map entry; the field's type keeps the class
 * referenced.
 */
package com.ralvivia.app.feature.home;

public final class MinhaListaViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ralvivia.app.feature.home.MinhaListaViewModel";

  static MinhaListaViewModel keepFieldType;
}
