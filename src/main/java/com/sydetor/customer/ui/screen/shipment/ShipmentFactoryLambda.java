/*
 * Zero-argument callback that passes its captured view model to one of four actions chosen by
 * variant: 0 calls onSubmit, 1 calls clearPriceError, 2 calls estimatePrice, and any other value
 * calls swapAddressesAction. It returns whatever the chosen action returns.
 */
package com.sydetor.customer.ui.screen.shipment;

import kotlin.jvm.functions.Function0;

public final class ShipmentFactoryLambda implements Function0 {
    public final int variant;
    public final CreateShipmentViewModel viewModel;

    public ShipmentFactoryLambda(CreateShipmentViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return ShipmentScreenKt.onSubmit(this.viewModel);
            }
            case 1: {
                return ShipmentScaffoldContent.clearPriceError(this.viewModel);
            }
            case 2: {
                return ShipmentScaffoldContent.estimatePrice(this.viewModel);
            }
            // Reached for variant 3 and for any value outside 0 to 2.
            default: {
                return ShipmentAddressSection.swapAddressesAction(this.viewModel);
            }
        }
    }
}
