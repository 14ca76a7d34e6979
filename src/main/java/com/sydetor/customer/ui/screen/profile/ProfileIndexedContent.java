/*
 * Carries a view model, a save callback and two ints into one of two composable functions chosen
 * by selector. 0 calls ProfileActions.editProfileForm and any other value calls
 * EditProfileScreenKt.editProfileScreen, each with the same four values plus the composer and
 * flags.
 */
package com.sydetor.customer.ui.screen.profile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProfileIndexedContent implements Function2 {
    public final int selector;
    public final EditProfileViewModel viewModel;
    public final Function0 onSave;
    public final int token;
    public final int index;

    /**
     * selector comes last in the parameter list even though it is stored first, so callers must
     * pass it in the final position.
     */
    public ProfileIndexedContent(EditProfileViewModel viewModel, Function0 onSave, int token, int index, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
        this.onSave = onSave;
        this.token = token;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.selector) {
            case 0:
                return ProfileActions.editProfileForm(this.viewModel, this.onSave, this.token, this.index, (Y.k_2) p1, (Integer) p2);
            default:
                return EditProfileScreenKt.editProfileScreen(this.viewModel, this.onSave, this.token, this.index, (Y.k_2) p1, (Integer) p2);
        }
    }
}
