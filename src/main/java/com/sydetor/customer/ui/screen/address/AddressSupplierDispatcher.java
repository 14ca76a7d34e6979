/*
 * No-argument action that holds an AddressSelectionViewModel and passes it to one of three
 * location-request handlers chosen by kind.
 */
package com.sydetor.customer.ui.screen.address;

public final class AddressSupplierDispatcher implements O5.a_2 {
    public final int kind;
    public final AddressSelectionViewModel viewModel;

    public AddressSupplierDispatcher(AddressSelectionViewModel addressSelectionViewModel, int i) {
        this.kind = i;
        this.viewModel = addressSelectionViewModel;
    }

    @Override
    public final Object invoke() {
        // Kind 2 and any value other than 0 or 1 run LocationButtonContent's handler.
        switch (this.kind) {
            case 0:
                return AddressSelectionScreenKt.requestLocationOnClick(this.viewModel);
            case 1:
                return AddressModeContent.requestCurrentLocationHandler(this.viewModel);
            default:
                return LocationButtonContent.requestCurrentLocationAction(this.viewModel);
        }
    }
}
