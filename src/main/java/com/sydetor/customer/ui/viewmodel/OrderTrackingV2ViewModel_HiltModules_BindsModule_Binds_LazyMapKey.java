/*
 * Holds the class-name string that keys the BindsModule map entry, and keepFieldType holds the
 * OrderTrackingV2ViewModel type.
 */
package com.sydetor.customer.ui.viewmodel;

public final class OrderTrackingV2ViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OrderTrackingV2ViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel";
}
