/*
 * Records AuthViewModel's fully qualified class name as the lazy map key for BindsModule's entry.
 */
package com.ralvivia.app.feature.auth;

public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ralvivia.app.feature.auth.AuthViewModel";
}
