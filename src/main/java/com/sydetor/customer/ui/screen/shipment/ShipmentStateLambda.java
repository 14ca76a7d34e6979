/*
 * Zero-argument callback that passes the captured AddressPickerUiState and onConfirm function to
 * an address-picker action. Variant 0 calls buildAddressFromState and any other value calls
 * AddressSummaryCard.confirmMapPick. It returns whatever the chosen action returns.
 */
package com.sydetor.customer.ui.screen.shipment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ShipmentStateLambda implements Function0 {
    public final int variant;
    public final AddressPickerUiState state;
    public final Function1 onConfirm;

    public ShipmentStateLambda(AddressPickerUiState addressPickerUiState, Function1 onConfirm, int variant) {
        this.variant = variant;
        this.state = addressPickerUiState;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return AddressPickerScreenKt.buildAddressFromState(this.state, this.onConfirm);
            }
            default: {
                return AddressPickerScreenKt.AddressSummaryCard.confirmMapPick(this.state, this.onConfirm);
            }
        }
    }
}
