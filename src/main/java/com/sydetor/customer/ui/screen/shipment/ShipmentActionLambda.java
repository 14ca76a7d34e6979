/*
 * Zero-argument callback that forwards its captured view model, callback, action and state to one
 * of two ShipmentScreenKt functions and returns that function's result. The variant field chooses
 * the target: 0 calls onOrderCreatedResult, and any other value calls bindShipmentAction.
 */
package com.sydetor.customer.ui.screen.shipment;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ShipmentActionLambda implements Function0 {
    public final int variant;
    public final CreateShipmentViewModel viewModel;
    public final Function1 callback;
    public final Function0 action;
    public final MutableState state;

    public ShipmentActionLambda(CreateShipmentViewModel viewModel, Function1 callback, Function0 action, MutableState state, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.callback = callback;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return ShipmentScreenKt.onOrderCreatedResult(this.viewModel, this.callback, this.action, this.state);
            }
            // Every non-zero variant, for example 1 or -3, ends up here.
            default: {
                return ShipmentScreenKt.bindShipmentAction(this.viewModel, this.callback, this.action, this.state);
            }
        }
    }
}
