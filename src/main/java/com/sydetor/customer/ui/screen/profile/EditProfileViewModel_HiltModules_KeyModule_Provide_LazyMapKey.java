package com.sydetor.customer.ui.screen.profile;

/**
 * Holds the view model's class name as a lazy map key.
 */
public final class EditProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EditProfileViewModel keepFieldType;

  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.profile.EditProfileViewModel";
}
