/*
 * Zero-argument callback that passes the captured view model and two MutableState holders to
 * ShipmentScreenKt and returns the result. Variant 0 calls createShipmentScreen and any other
 * value calls observeShipmentState, each with the states in the same order.
 */
package com.sydetor.customer.ui.screen.shipment;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ShipmentPairLambda implements Function0 {
    public final int variant;
    public final CreateShipmentViewModel viewModel;
    /**
     * The two states are passed positionally, so swapping them at construction swaps their roles
     * in the target.
     */
    public final MutableState firstState;
    public final MutableState secondState;

    public ShipmentPairLambda(CreateShipmentViewModel viewModel, MutableState firstState, MutableState secondState, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return ShipmentScreenKt.createShipmentScreen(this.viewModel, this.firstState, this.secondState);
            }
            default: {
                return ShipmentScreenKt.observeShipmentState(this.viewModel, this.firstState, this.secondState);
            }
        }
    }
}
