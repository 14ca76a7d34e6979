/*
 * Lazy map key holding LoginViewModel's fully qualified class name for the key-set entry.
 */
package com.sydetor.customer.ui.screen.auth;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

    static LoginViewModel keepFieldType;

    public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.auth.LoginViewModel";
}
