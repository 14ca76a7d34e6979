/*
 * No-argument callback that runs one of seven register actions on a stored RegisterViewModel,
 * chosen by branch. Branches 0 to 3 show or hide the user agreement and the privacy policy through
 * RegisterScreenKt, and branch 4 handles the get-code click. Branch 5 and any higher value go to
 * the hide actions of the privacy policy card and the user agreement card.
 */
package com.sydetor.customer.ui.screen.auth;

import kotlin.jvm.functions.Function0;

public final class RegisterActionCallback implements Function0 {
    public final RegisterViewModel viewModel;
    public final int branch;

	public RegisterActionCallback(RegisterViewModel viewModel, int branch) {
        this.branch = branch;
        this.viewModel = viewModel;
    }

	@Override
	public final Object invoke() {
		// branch is not checked, so any value above 5 runs the user agreement card's hide action.
		switch (this.branch) {
            case 0:
                return RegisterScreenKt.showUserAgreement(this.viewModel);
            case 1:
                return RegisterScreenKt.showPrivacyPolicy(this.viewModel);
            case 2:
                return RegisterScreenKt.hidePrivacyPolicy(this.viewModel);
            case 3:
                return RegisterScreenKt.hideUserAgreement(this.viewModel);
            case 4:
                return RegisterScreenKt.onGetCodeClick(this.viewModel);
            case 5:
                return PrivacyPolicyCard.hidePrivacyPolicyAction(this.viewModel);
            default:
                return UserAgreementCard.hideUserAgreementAction(this.viewModel);
        }
	}
}
