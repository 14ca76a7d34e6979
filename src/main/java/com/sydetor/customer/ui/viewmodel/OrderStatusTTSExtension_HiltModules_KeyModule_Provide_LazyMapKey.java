/*
 * Holds the class-name key for the KeyModule set entry, and the keepFieldType field keeps
 * OrderStatusTTSExtension referenced.
 */
package com.sydetor.customer.ui.viewmodel;

public final class OrderStatusTTSExtension_HiltModules_KeyModule_Provide_LazyMapKey {
  static OrderStatusTTSExtension keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.OrderStatusTTSExtension";
}
