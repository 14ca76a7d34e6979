/*
 * On invoke, stores the captured address as the selected one in addressState, then sets the flag
 * in selectedState to true through AddressScreenKt.setDialogVisible, both within the same call.
 */
package com.sydetor.customer.ui.address;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import com.sydetor.customer.data.model.AddressWithContact;

public final class SelectAddressAction
implements Function0 {
    /**
     * This action only ever writes true to it, through setDialogVisible.
     */
    public final MutableState<Boolean> selectedState;
    public final MutableState<AddressWithContact> addressState;
    public final AddressWithContact address;

    public SelectAddressAction(AddressWithContact address, MutableState<AddressWithContact> addressState, MutableState<Boolean> selectedState) {
        this.address = address;
        this.addressState = addressState;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke() {
        AddressWithContact addressWithContact = this.address;
        AddressScreenKt.setSelectedAddress(this.addressState, addressWithContact);
        MutableState<Boolean> mutableState = this.selectedState;
        AddressScreenKt.setDialogVisible(mutableState, true);
        return Unit.INSTANCE;
    }
}
