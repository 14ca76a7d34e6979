package com.sydetor.customer.ui.viewmodel;

public final class UnreadMessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model type referenced so its class name stays valid as a lazy map key.
  static UnreadMessageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.UnreadMessageViewModel";
}
