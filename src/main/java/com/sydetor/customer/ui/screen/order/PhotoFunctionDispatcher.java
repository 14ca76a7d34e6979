/*
 * Wraps a photo view model as a one-argument callback whose meaning depends on kind. Kind 0 casts
 * the argument to String for selectType, and any other kind unboxes it as an Integer for
 * selectPhoto.
 */
package com.sydetor.customer.ui.screen.order;

import com.sydetor.customer.ui.viewmodel.PhotoViewModel;

import app.refund.ui.PhotoOrderScreen;

public final class PhotoFunctionDispatcher implements O5.l_2 {
    public final int kind;
    public final PhotoViewModel viewModel;

    public PhotoFunctionDispatcher(PhotoViewModel photoViewModel, int kind) {
        this.kind = kind;
        this.viewModel = photoViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return PhotoPagerContent.selectType(this.viewModel, (String) obj);
            default:
                int intValue = ((Integer) obj).intValue();
                return PhotoOrderScreen.selectPhoto(this.viewModel, intValue);
        }
    }
}
