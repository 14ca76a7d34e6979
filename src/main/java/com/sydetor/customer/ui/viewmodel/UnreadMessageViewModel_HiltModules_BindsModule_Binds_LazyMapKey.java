package com.sydetor.customer.ui.viewmodel;

/**
 * Holds the map key for the unreadmessage view model binding as a plain string.
 */
public final class UnreadMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type referenced so its class name stays valid as a lazy map key.
  static UnreadMessageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.UnreadMessageViewModel";
}
