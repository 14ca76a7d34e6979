/*
 * Zero-argument callback that runs one of twenty-three actions on its LoginViewModel, chosen by
 * the variant given at construction, and returns that action's result. Variants 0 to 20 call
 * LoginScreenKt, 21 calls PrivacyPolicyCard2, and the default calls UserAgreementContent.
 */
package com.sydetor.customer.ui.screen.auth;

import kotlin.jvm.functions.Function0;

public final class LoginViewModelSupplier implements Function0 {
    /**
     * Read on each invoke; the value is not range-checked when stored.
     */
    public final int $variant;
    public final LoginViewModel $viewModel;

    public LoginViewModelSupplier(LoginViewModel loginViewModel, int variant) {
        this.$variant = variant;
        this.$viewModel = loginViewModel;
    }

    @Override
    public final Object invoke() {
        // Several actions look alike but are separate handlers, for example openPrivacyPolicy
        // (17), openPrivacyPolicyFromTerms (2) and openPrivacyPolicyFromRegister (4), so pick the
        // number for the exact call wanted.
        switch (this.$variant) {
            case 0:
                return LoginScreenKt.openRegisterOptions(this.$viewModel);
            case 1:
                return LoginScreenKt.requestVerificationCode(this.$viewModel);
            case 2:
                return LoginScreenKt.openPrivacyPolicyFromTerms(this.$viewModel);
            case 3:
                return LoginScreenKt.openUserAgreement(this.$viewModel);
            case 4:
                return LoginScreenKt.openPrivacyPolicyFromRegister(this.$viewModel);
            case 5:
                return LoginScreenKt.openUserAgreementFromRegister(this.$viewModel);
            case 6:
                return LoginScreenKt.retryLoginPhoneDetection(this.$viewModel);
            case 7:
                return LoginScreenKt.retryRegisterPhoneDetection(this.$viewModel);
            case 8:
                return LoginScreenKt.oneClickRegister(this.$viewModel);
            case 9:
                return LoginScreenKt.resetToLoginMode(this.$viewModel);
            case 10:
                return LoginScreenKt.closeUserAgreement(this.$viewModel);
            case 11:
                return LoginScreenKt.hideRegisterOptionsAndSelectOneClick(this.$viewModel);
            case 12:
                return LoginScreenKt.hideRegisterOptions(this.$viewModel);
            case 13:
                return LoginScreenKt.dismissOneClickLoginDialog(this.$viewModel);
            case 14:
                return LoginScreenKt.dismissTermsDialog(this.$viewModel);
            case 15:
                return LoginScreenKt.closePrivacyPolicy(this.$viewModel);
            case 16:
                return LoginScreenKt.openUserAgreementFromTerms(this.$viewModel);
            case 17:
                return LoginScreenKt.openPrivacyPolicy(this.$viewModel);
            case 18:
                return LoginScreenKt.dismissOneClickDialogForRegister(this.$viewModel);
            case 19:
                return LoginScreenKt.retryOneClickPhoneDetection(this.$viewModel);
            case 20:
                return LoginScreenKt.sendOneClickCode(this.$viewModel);
            case 21:
                // Variant 21 leaves LoginScreenKt and calls PrivacyPolicyCard2 directly.
                return PrivacyPolicyCard2.dismissPrivacyPolicy(this.$viewModel);
            default:
                // The default catches 22 and every unlisted number, such as -1 or 30, so an
                // out-of-range variant still calls hideAgreementAction rather than failing.
                return UserAgreementContent.hideAgreementAction(this.$viewModel);
        }
    }
}
