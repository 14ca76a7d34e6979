/*
 * Single-argument callback for the address list that, depending on kind, hands a selected
 * AddressWithContact or an edit request to AddressListContentBuilder together with the activity.
 */
package com.sydetor.customer.ui.address;

import com.sydetor.customer.data.model.AddressWithContact;

public final class AddressListItemLambda implements O5.l_2 {
    // Selects which AddressListContentBuilder callback this lambda dispatches to.
    public final int kind;

    public AddressListItemLambda(AddressListActivity addressListActivity, int i) {
        this.kind = i;
        this.activity = addressListActivity;
    }

    public final AddressListActivity activity;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AddressListContentBuilder.onAddressSelected(activity, (AddressWithContact) obj);
            default:
                // Kinds other than 0 expect a boxed Long id; a null argument fails on unboxing and
                // any other type fails on the cast.
                long longValue = ((Long) obj).longValue();
                return AddressListContentBuilder.onEditClicked(activity, longValue);
        }
    }
}
