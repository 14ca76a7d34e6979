/*
 * No-argument callback that passes one stored j_2 and p0_2 pair to a handler chosen by branch.
 * Branch 0 requests location permission for the address screen. Branch 1 requests camera
 * permission for profile editing, branch 2 handles the avatar sheet's gallery click, and any other
 * value requests camera permission from the image picker sheet. Every branch receives the same two
 * objects, so the pair must suit whichever handler is chosen.
 */
package com.sydetor.customer.ui.screen.address;

import c.j_2;

import Y.p0_2;

import com.sydetor.customer.ui.screen.profile.AvatarSheetContent;
import com.sydetor.customer.ui.screen.profile.EditProfileScreenKt;

import app.chat.ImagePickerSheetKt;

import kotlin.jvm.functions.Function0;

public final class AddressSupplierLambda implements Function0 {
	public final j_2 navigator;
	public final p0_2 state;
    public final int branch;

	public AddressSupplierLambda(j_2 navigator, p0_2 state, int branch) {
        this.branch = branch;
        this.navigator = navigator;
        this.state = state;
    }

	@Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                return AddressScreenKt.requestLocationPermission(this.navigator, this.state);
            case 1:
                return EditProfileScreenKt.requestCameraPermission(this.navigator, this.state);
            case 2:
                return AvatarSheetContent.onGalleryClick(this.navigator, this.state);
            default:
                return ImagePickerSheetKt.requestCameraPermission(this.navigator, this.state);
        }
    }
}
