/*
 * No-argument callback that loads photos for the captured text using the captured PhotoViewModel.
 * It goes through OrderPhotoScreenKt for branch 0 and through PhotoOrderScreen for any other
 * branch, and returns that call's result.
 */
package com.sydetor.customer.ui.screen.order;

import kotlin.jvm.functions.Function0;

import app.refund.ui.PhotoOrderScreen;
import com.sydetor.customer.ui.viewmodel.PhotoViewModel;

public final class PhotoLambda implements Function0 {
    public final int branch;
    public final PhotoViewModel model;
    public final String text;

    public PhotoLambda(PhotoViewModel photoViewModel, String text, int branch) {
        this.branch = branch;
        model = photoViewModel;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                return OrderPhotoScreenKt.loadOrderPhotos(model, text);
            default:
                return PhotoOrderScreen.loadOrderPhotos(model, text);
        }
    }
}
