/*
 * Holds OrderNegotiationViewModel's fully qualified class name as the lazy map key string.
 */
package com.sydetor.customer.ui.screen.chat;

public final class OrderNegotiationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.chat.OrderNegotiationViewModel";

  static OrderNegotiationViewModel keepFieldType;
}
