/*
 * One-argument callback holding onClose and callback. Kind 0 treats its argument as a Context and
 * builds a map view, and kind 1 treats it as an AddressWithContact and confirms the address.
 */
package com.sydetor.customer.ui.screen.address;

import android.content.Context;

import com.sydetor.customer.data.model.AddressWithContact;

public final class AddressContextMapper implements O5.l_2 {
    public final int kind;
    public final O5.a_2 onClose;
    public final O5.l_2 callback;

    public AddressContextMapper(O5.a_2 function0, O5.l_2 function1) {
        this.kind = 0;
        this.onClose = function0;
        this.callback = function1;
    }

    /**
     * The two constructors differ only in parameter order: callback first gives kind 1, onClose
     * first gives kind 0.
     */
    public AddressContextMapper(O5.l_2 function1, O5.a_2 function0) {
        this.kind = 1;
        this.callback = function1;
        this.onClose = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AddressSelectionScreenKt.createMapView(this.onClose, this.callback, (Context) obj);
            default:
                return ContactFormContent.onAddressConfirmed(this.callback, this.onClose, (AddressWithContact) obj);
        }
    }
}
