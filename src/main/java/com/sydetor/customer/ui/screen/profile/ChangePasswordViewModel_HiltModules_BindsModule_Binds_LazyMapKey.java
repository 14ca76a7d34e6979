package com.sydetor.customer.ui.screen.profile;

/**
 * Holds the view model's class name as a lazy map key.
 */
public final class ChangePasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ChangePasswordViewModel keepFieldType;

  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.profile.ChangePasswordViewModel";
}
