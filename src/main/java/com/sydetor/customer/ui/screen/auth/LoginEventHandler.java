/*
 * One-argument callback that passes its stored g_2 scope, LoginViewModel and follow-up action,
 * plus the incoming argument, to one of two LoginScreenKt handlers picked by the construction-time
 * variant.
 */
package com.sydetor.customer.ui.screen.auth;

import G.d0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import p0.g_2;

public final class LoginEventHandler implements Function1 {
    public final int $variant;
    public final g_2 $scope;
    public final LoginViewModel $viewModel;
    public final Function0 $action;

    public LoginEventHandler(g_2 scope, LoginViewModel loginViewModel, Function0 action, int variant) {
        this.$variant = variant;
        this.$scope = scope;
        this.$viewModel = loginViewModel;
        this.$action = action;
    }

    @Override
    public final Object invoke(Object value) {
        int variant = this.$variant;
        // The cast runs before the switch, so both variants need a d0_2 argument, and any other
        // type throws ClassCastException.
        d0_2 callbackEvent = (d0_2) value;
        // Only 0 selects hideKeyboardAndLogin; any other variant goes to hideKeyboardAndSmsLogin.
        switch (variant) {
            case 0:
                return LoginScreenKt.hideKeyboardAndLogin(this.$scope, this.$viewModel, this.$action, callbackEvent);
            default:
                return LoginScreenKt.hideKeyboardAndSmsLogin(this.$scope, this.$viewModel, this.$action, callbackEvent);
        }
    }
}
