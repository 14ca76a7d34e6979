/*
 * Zero-argument action that passes its stored p0_2 state and Uri to
 * AdditionalFeeBottomSheetKt.writePhotoUri. It then returns D5.E_2.a and discards the result of
 * writePhotoUri.
 */
package com.sydetor.customer.ui.screen.order;

import O5.a_2;

import android.net.Uri;

import Y.p0_2;

public final class UriClickAction implements a_2 {
    public final Uri uri;
    public final p0_2<Uri> uriState;

    public UriClickAction(p0_2 uriState, Uri uri) {
        this.uri = uri;
        this.uriState = uriState;
    }

    @Override
    public final Object invoke() {
        AdditionalFeeBottomSheetKt.writePhotoUri(this.uriState, this.uri);
        return D5.E_2.a;
    }
}
