/*
 * Per-photo content callback that draws the photo's type name as text. The text is padded by 8 and
 * 4 through f_2.j, tinted with o3.a(composer).C() and given the theme title style from
 * AddressUiHelpers. When the changed bits and v() allow it, the callback calls x() instead.
 */
package com.sydetor.customer.ui.component;

import D5.E_2;

import V.n7;
import V.o3;

import com.sydetor.customer.data.model.PhotoDisplayItem;
import com.sydetor.customer.ui.address.AddressUiHelpers;

public final class PhotoTypeLabel implements O5.p_2 {
    public PhotoTypeLabel(PhotoDisplayItem photo) {
        this.photo = photo;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Skip when nothing changed and the composer allows skipping.
        if ((((Number) changedArg).intValue() & 3) != 2 || !((Y.k_2) composerArg).v()) {
            // The name is read on each drawn pass rather than once in the constructor; a null
            // photo fails here with NullPointerException, not at construction.
            String photoTypeName = this.photo.getPhotoTypeName();
            androidx.compose.ui.d_2.a_2 companion = androidx.compose.ui.d_2.a_5;
            R0.O_2 titleStyle = AddressUiHelpers.themeTitleStyle(o3.a, (Y.k_2) composerArg);
            n7.b(photoTypeName, androidx.compose.foundation.layout.f_2.j(companion, 8, 4), o3.a((Y.k_2) composerArg).C(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, (Y.k_2) composerArg, 48, 0, 65528);
            return E_2.a;
        }
        ((Y.k_2) composerArg).x();
        return E_2.a;
    }

    public final PhotoDisplayItem photo;
}
