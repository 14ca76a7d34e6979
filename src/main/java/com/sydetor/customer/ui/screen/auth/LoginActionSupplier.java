/*
 * Zero-argument callback that forwards its LoginViewModel and follow-up action to one of four
 * LoginScreenKt handlers and returns that handler's result; the handler is chosen by the variant
 * number fixed at construction.
 */
package com.sydetor.customer.ui.screen.auth;

import kotlin.jvm.functions.Function0;

public final class LoginActionSupplier implements Function0 {
    public final int $variant;
    public final LoginViewModel $viewModel;
    public final Function0 $action;

    public LoginActionSupplier(LoginViewModel loginViewModel, Function0 action, int variant) {
        this.$variant = variant;
        this.$viewModel = loginViewModel;
        this.$action = action;
    }

    @Override
    public final Object invoke() {
        // Variants 0, 1 and 2 map to explicit handlers, and every other value, such as 3 or -1,
        // falls to dismissRegisterOptionsThen.
        switch (this.$variant) {
            case 0:
                return LoginScreenKt.submitLoginThen(this.$viewModel, this.$action);
            case 1:
                return LoginScreenKt.performOneClickLogin(this.$viewModel, this.$action);
            case 2:
                return LoginScreenKt.submitOneClickRegister(this.$viewModel, this.$action);
            default:
                return LoginScreenKt.dismissRegisterOptionsThen(this.$viewModel, this.$action);
        }
    }
}
