/*
 * No-argument callback that runs AddressListContentBuilder's add action for kind 0 or its back
 * action for any other value, with the stored activity, and returns that call's result.
 */
package com.sydetor.customer.ui.address;

public final class AddressListSupplier implements O5.a_2 {
    // Selects which AddressListContentBuilder callback this lambda dispatches to.
    public final int kind;

    public AddressListSupplier(AddressListActivity addressListActivity, int i) {
        this.kind = i;
        this.activity = addressListActivity;
    }

    /**
     * The activity handed to both callbacks.
     */
    public final AddressListActivity activity;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AddressListContentBuilder.onAddClicked(activity);
            default:
                return AddressListContentBuilder.onBackClicked(activity);
        }
    }
}
