/*
 * Holds the same class name string as the key for the key-set side.
 */
package com.sydetor.customer.ui.screen.splash;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.splash.SplashViewModel";

  static SplashViewModel keepFieldType = null;
}
