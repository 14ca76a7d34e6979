/*
 * One-argument callback that feeds register-form input to a RegisterViewModel handler chosen by
 * branch. Branches 0, 1, 3 and 4 expect a String for the phone, verification code, password and
 * confirm password. Branch 2 and any value above 4 expect a Boolean, for the use-password toggle
 * and agreement to terms.
 */
package com.sydetor.customer.ui.screen.auth;

import kotlin.jvm.functions.Function1;

public final class RegisterInputCallback implements Function1 {
    public final RegisterViewModel viewModel;
    public final int branch;

	public RegisterInputCallback(RegisterViewModel viewModel, int branch) {
        this.branch = branch;
        this.viewModel = viewModel;
    }

	@Override
	public final Object invoke(Object obj) {
		// A value of the wrong type throws ClassCastException, and a null Boolean throws
		// NullPointerException when unboxed.
		switch (this.branch) {
            case 0:
                return RegisterScreenKt.onPhoneChange(this.viewModel, (String) obj);
            case 1:
                return RegisterScreenKt.onVerificationCodeChange(this.viewModel, (String) obj);
            case 2:
                return RegisterScreenKt.toggleUsePassword(this.viewModel, ((Boolean) obj).booleanValue());
            case 3:
                return RegisterScreenKt.onPasswordChange(this.viewModel, (String) obj);
            case 4:
                return RegisterScreenKt.onConfirmPasswordChange(this.viewModel, (String) obj);
            default:
                return RegisterScreenKt.onAgreeToTermsChange(this.viewModel, ((Boolean) obj).booleanValue());
        }
	}
}
