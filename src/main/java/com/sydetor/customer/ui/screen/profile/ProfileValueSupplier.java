/*
 * Bound to an EditProfileViewModel, runs one of two no-argument actions when invoked and returns
 * that call's result: selector 0 calls SaveProfileAppBar.onSaveClick and any other value calls
 * ProfileTopBarContent.onBackClick.
 */
package com.sydetor.customer.ui.screen.profile;

import kotlin.jvm.functions.Function0;

public final class ProfileValueSupplier implements Function0 {
    public final int selector;
    public final EditProfileViewModel viewModel;

    public ProfileValueSupplier(EditProfileViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return SaveProfileAppBar.onSaveClick(this.viewModel);
            default:
                return ProfileTopBarContent.onBackClick(this.viewModel);
        }
    }
}
