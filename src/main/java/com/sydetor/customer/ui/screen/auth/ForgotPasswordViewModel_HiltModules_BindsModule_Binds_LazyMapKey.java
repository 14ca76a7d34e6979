/*
 * Holds the fully qualified view-model class name used as the lazy map key for the binds entry.
 */
package com.sydetor.customer.ui.screen.auth;

public final class ForgotPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

    static ForgotPasswordViewModel keepFieldType;

    public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.auth.ForgotPasswordViewModel";
}
