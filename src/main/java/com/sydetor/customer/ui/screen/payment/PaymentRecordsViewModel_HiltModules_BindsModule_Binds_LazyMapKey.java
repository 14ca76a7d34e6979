/*
 * Pairs the view model's full class name, as a string key, with a field of that type.
 */
package com.sydetor.customer.ui.screen.payment;

public final class PaymentRecordsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static PaymentRecordsViewModel keepFieldType;

    public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.payment.PaymentRecordsViewModel";
}
