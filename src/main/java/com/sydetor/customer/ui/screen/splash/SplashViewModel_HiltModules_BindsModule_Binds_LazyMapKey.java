/*
 * Holds SplashViewModel's fully qualified name as the map key string for the binds side.
 */
package com.sydetor.customer.ui.screen.splash;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.splash.SplashViewModel";

  static SplashViewModel keepFieldType = null;
}
