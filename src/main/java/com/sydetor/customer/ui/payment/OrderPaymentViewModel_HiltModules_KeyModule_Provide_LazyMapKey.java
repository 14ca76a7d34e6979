/*
 * Holds OrderPaymentViewModel's class name as the string key for its key-set entry.
 */
package com.sydetor.customer.ui.payment;

public final class OrderPaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.payment.OrderPaymentViewModel";

  static OrderPaymentViewModel keepFieldType = null;
}
