/*
 * Routes one argument to a handler, together with a fixed view model and state, using selector to
 * choose the handler. Selectors 0 to 2 treat the argument as a Uri for gallery pick, camera
 * capture and crop. 3 treats it as an Integer option, and any other value treats it as a String.
 */
package com.sydetor.customer.ui.screen.profile;

import Y.p0_2;

import android.net.Uri;

import kotlin.jvm.functions.Function1;

public final class ProfileSelectionCallback implements Function1 {
    public final int selector;
    public final EditProfileViewModel viewModel;
    public final p0_2 state;

    public ProfileSelectionCallback(EditProfileViewModel viewModel, p0_2 state, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        // Each case casts the argument to the type it expects, so a mismatched value throws
        // ClassCastException; for example, selector 3 given a String fails.
        switch (this.selector) {
            case 0:
                return ProfileActions.onGalleryImagePicked(this.viewModel, this.state, (Uri) p1);
            case 1:
                return ProfileActions.onCameraImageCaptured(this.viewModel, this.state, (Uri) p1);
            case 2:
                return ProfileActions.onImageCropped(this.viewModel, this.state, (Uri) p1);
            case 3:
                return EditProfileScreenKt.onOptionSelected(this.viewModel, this.state, (Integer) p1);
            default:
                return EditProfileScreenKt.onTextChanged(this.viewModel, this.state, (String) p1);
        }
    }
}
