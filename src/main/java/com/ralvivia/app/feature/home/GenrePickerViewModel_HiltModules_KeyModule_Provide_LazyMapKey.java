/*
 * String key naming GenrePickerViewModel for the key-set entry; the field's type keeps the class
 * referenced.
 */
package com.ralvivia.app.feature.home;

public final class GenrePickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralvivia.app.feature.home.GenrePickerViewModel";

  static GenrePickerViewModel keepFieldType;
}
