/*
 * Lazy map key holding RegisterViewModel's fully qualified class name for the key-set entry.
 */
package com.sydetor.customer.ui.screen.auth;

public final class RegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RegisterViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.auth.RegisterViewModel";
}
