/*
 * Bundles two MutableStates and an AddressViewModel behind a no-argument action; invoke sends
 * them, in the order first, viewModel, second, to DeleteAddressButton.deleteSelected when kind is
 * 0 and to AddressSearchContent.showSearchMode for every other kind, returning that handler's
 * result.
 */
package com.sydetor.customer.ui.address;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import com.sydetor.customer.ui.screen.address.AddressSearchContent;

public final class StateBoundAction
implements Function0 {
    public final AddressViewModel viewModel;
    public final int kind;
    public final MutableState second;
    /**
     * The constructor takes first before the view model and second after it, and both handlers
     * receive them in that same order.
     */
    public final MutableState first;

    public StateBoundAction(MutableState first, AddressViewModel viewModel, MutableState second, int kind) {
        this.kind = kind;
        this.first = first;
        this.viewModel = viewModel;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MutableState mutableState = this.first;
                AddressViewModel addressViewModel = this.viewModel;
                MutableState mutableState2 = this.second;
                return DeleteAddressButton.deleteSelected(mutableState, addressViewModel, mutableState2);
            }
        }
        MutableState mutableState = this.first;
        AddressViewModel addressViewModel = this.viewModel;
        MutableState mutableState2 = this.second;
        return AddressSearchContent.showSearchMode(mutableState, addressViewModel, mutableState2);
    }
}
