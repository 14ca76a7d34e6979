/*
 * Holds the fully qualified class name of OrderDetailViewModel as a string key, beside a static
 * field of the same type.
 */
package com.sydetor.customer.ui.screen.order;

public final class OrderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OrderDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.order.OrderDetailViewModel";
}
