/*
 * Defers making the captured address the view model's default receiver address: invoke reads the
 * address id at that moment, passes it to setDefaultReceiverAddress and returns Unit.
 */
package com.sydetor.customer.ui.address;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.sydetor.customer.data.model.AddressWithContact;

public final class SetDefaultReceiverAction
implements Function0 {
    public final AddressViewModel viewModel;
    public final AddressWithContact address;

    public SetDefaultReceiverAction(AddressViewModel viewModel, AddressWithContact address) {
        this.viewModel = viewModel;
        this.address = address;
    }

    @Override
    public final Object invoke() {
        AddressViewModel addressViewModel = this.viewModel;
        long id = this.address.getId();
        addressViewModel.setDefaultReceiverAddress(id);
        return Unit.INSTANCE;
    }
}
