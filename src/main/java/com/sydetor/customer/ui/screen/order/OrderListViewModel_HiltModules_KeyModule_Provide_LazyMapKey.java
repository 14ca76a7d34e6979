/*
 * Holds the fully qualified class name of OrderListViewModel as a string key, beside a static
 * field of the same type.
 */
package com.sydetor.customer.ui.screen.order;

public final class OrderListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OrderListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.order.OrderListViewModel";
}
