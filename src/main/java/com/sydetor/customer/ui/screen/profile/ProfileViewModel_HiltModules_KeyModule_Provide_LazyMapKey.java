package com.sydetor.customer.ui.screen.profile;

/**
 * Holds the view model's class name as a lazy map key.
 */
public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProfileViewModel keepFieldType;

  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.profile.ProfileViewModel";
}
