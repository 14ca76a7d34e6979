/*
 * One-argument callback for the edit-profile screen that feeds a value from the UI into
 * EditProfileViewModel through one of nine static helpers. The selector fixed at construction
 * picks the helper. Most branches take text, while selector 3 takes a picked image Uri and
 * selector 4 a Bitmap.
 */
package com.sydetor.customer.ui.screen.profile;

import android.graphics.Bitmap;
import android.net.Uri;

public final class EditProfileStringAction implements O5.l_2 {
    // Chooses which lambda body invoke runs.
    public final int selector;
    public final EditProfileViewModel viewModel;

    public EditProfileStringAction(EditProfileViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Uri uri;
        // Each branch casts the argument to the type its helper expects, so passing a String with
        // selector 3 or 4 throws ClassCastException, while null passes any of the casts.
        switch (selector) {
            case 0:
                String nickname = (String) obj;
                return ProfileFieldsContent.onNicknameChanged(viewModel, nickname);
            case 1:
                String phone = (String) obj;
                return ProfileFieldsContent.onPhoneChanged(viewModel, phone);
            case 2:
                String email = (String) obj;
                return ProfileFieldsContent.onEmailChanged(viewModel, email);
            case 3:
                uri = (Uri) obj;
                return EditProfileScreenKt.onAvatarUriPicked(viewModel, uri);
            case 4:
                Bitmap bitmap = (Bitmap) obj;
                return EditProfileScreenKt.onAvatarBitmapPicked(viewModel, bitmap);
            case 5:
                String bio = (String) obj;
                return EditProfileScreenKt.ExtraInfoCard.onBioChanged(viewModel, bio);
            case 6:
                String address = (String) obj;
                return EditProfileScreenKt.ExtraInfoCard.onAddressChanged(viewModel, address);
            // Nickname and email each have two routes. Selectors 0 and 7 reach different nickname
            // helpers, and 2 and the default reach different email helpers, so the wrong selector
            // sends text through another card's handler.
            case 7:
                String nickname2 = (String) obj;
                return EditProfileScreenKt.BasicInfoCard.onNicknameChanged(viewModel, nickname2);
            // Selector 8, or any value not listed such as -1, ends here.
            default:
                String email2 = (String) obj;
                return EditProfileScreenKt.ContactInfoCard.onEmailChanged(viewModel, email2);
        }
    }
}
