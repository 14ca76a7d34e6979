/*
 * Forwards a view click, with the clicked view, to AddressEditActivity: kind 0 calls the
 * map-picker handler and any other value calls the save handler.
 */
package com.sydetor.customer.ui.address;

import android.view.View;

public final class AddressEditClickListener implements View.OnClickListener {
    // Selects which AddressEditActivity callback this listener dispatches to.
    public final int kind;

    public AddressEditClickListener(AddressEditActivity addressEditActivity, int i) {
        this.kind = i;
        this.activity = addressEditActivity;
    }

    /**
     * The activity passed to whichever static callback handles the click.
     */
    public final AddressEditActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AddressEditActivity.onMapPickerClicked(activity, view);
                return;
            default:
                AddressEditActivity.onSaveClicked(activity, view);
                return;
        }
    }
}
