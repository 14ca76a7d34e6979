/*
 * Holds the class-name key for the KeyModule entry, and keepFieldType keeps
 * OrderTrackingV2ViewModel referenced alongside it.
 */
package com.sydetor.customer.ui.viewmodel;

public final class OrderTrackingV2ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OrderTrackingV2ViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel";
}
