package com.sydetor.customer.ui.screen.nearby;

public final class NearbyDriversViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NearbyDriversViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.nearby.NearbyDriversViewModel";
}
