/*
 * Holds the fully qualified class name used as the BindsModule map key, and keepFieldType
 * references OrderStatusTTSExtension.
 */
package com.sydetor.customer.ui.viewmodel;

public final class OrderStatusTTSExtension_HiltModules_BindsModule_Binds_LazyMapKey {
  static OrderStatusTTSExtension keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.OrderStatusTTSExtension";
}
