/*
 * One-argument callback that routes an incoming value to one of twelve LoginScreenKt handlers on
 * its LoginViewModel, picked by the variant given at construction. Before the call it casts the
 * value to the type that handler takes: a Boolean, a Map, a LoginMode or a String.
 */
package com.sydetor.customer.ui.screen.auth;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class LoginViewModelHandler implements Function1 {
    public final int $variant;
    public final LoginViewModel $viewModel;

    public LoginViewModelHandler(LoginViewModel loginViewModel, int variant) {
        this.$variant = variant;
        this.$viewModel = loginViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        // Variants 0 to 10 are explicit, and 11 or any other value reaches onRegisterCodeChanged
        // in the default branch.
        switch (this.$variant) {
            case 0:
                {
                    // Variants 0, 6 and 8 unbox a Boolean, so a null value throws
                    // NullPointerException and a non-Boolean value throws ClassCastException.
                    boolean booleanValue = ((Boolean) value).booleanValue();
                    return LoginScreenKt.onRegisterTermsChanged(this.$viewModel, booleanValue);
                }
            case 1:
                // The Map is passed as a raw type, with no check on its keys or values.
                return LoginScreenKt.onPermissionsResult(this.$viewModel, (Map) value);
            case 2:
                // The String cases (2, 3, 4, 7, 9, 10 and default) let a null through, because
                // casting null to String succeeds, so the handler receives null.
                return LoginScreenKt.onVerificationCodeChanged(this.$viewModel, (String) value);
            case 3:
                return LoginScreenKt.onPasswordChanged(this.$viewModel, (String) value);
            case 4:
                return LoginScreenKt.onPhoneChanged(this.$viewModel, (String) value);
            case 5:
                // Variant 5 is the only one that expects a LoginMode.
                return LoginScreenKt.onLoginModeChanged(this.$viewModel, (LoginMode) value);
            case 6:
                {
                    boolean booleanValue = ((Boolean) value).booleanValue();
                    return LoginScreenKt.onTermsAgreementChanged(this.$viewModel, booleanValue);
                }
            case 7:
                return LoginScreenKt.onOneClickCodeChanged(this.$viewModel, (String) value);
            case 8:
                {
                    boolean booleanValue = ((Boolean) value).booleanValue();
                    return LoginScreenKt.onTermsAgreementChangedInRegister(this.$viewModel, booleanValue);
                }
            case 9:
                return LoginScreenKt.onRegisterConfirmPasswordChanged(this.$viewModel, (String) value);
            case 10:
                return LoginScreenKt.onRegisterPasswordChanged(this.$viewModel, (String) value);
            default:
                return LoginScreenKt.onRegisterCodeChanged(this.$viewModel, (String) value);
        }
    }
}
