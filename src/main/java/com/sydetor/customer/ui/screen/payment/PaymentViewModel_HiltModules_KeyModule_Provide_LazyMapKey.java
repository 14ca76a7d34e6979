/*
 * Same class-name key and typed field as its binds counterpart, here for the key module.
 */
package com.sydetor.customer.ui.screen.payment;

public final class PaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static PaymentViewModel keepFieldType;

    public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.payment.PaymentViewModel";
}
