/*
 * One-argument callback that forwards the captured view model plus the incoming value to one of
 * seven handlers chosen by variant. Variants 0 to 3 go to ShipmentScreenKt and take a
 * LocalDateTime, a Map, or an ActivityResult (used by both 2 and 3). Variants 4 and 5 and all
 * others go to CargoFormContent's weight, quantity and volume focus handlers with a p0.s_2 value.
 */
package com.sydetor.customer.ui.screen.shipment;

import androidx.activity.result.ActivityResult;

import java.time.LocalDateTime;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ShipmentResultLambda implements Function1 {
    public final int variant;
    public final CreateShipmentViewModel viewModel;

    public ShipmentResultLambda(CreateShipmentViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument's runtime type must match the chosen branch; for example variant 1 given an
        // ActivityResult fails with ClassCastException.
        switch (this.variant) {
            case 0: {
                return ShipmentScreenKt.onTimeSelected(this.viewModel, (LocalDateTime) obj);
            }
            case 1: {
                return ShipmentScreenKt.applyResultMap(this.viewModel, (Map) obj);
            }
            case 2: {
                return ShipmentScreenKt.onActivityResult(this.viewModel, (ActivityResult) obj);
            }
            case 3: {
                return ShipmentScreenKt.handleActivityResult(this.viewModel, (ActivityResult) obj);
            }
            case 4: {
                return CargoFormContent.onCargoWeightFocusChanged(this.viewModel, (p0.s_2) obj);
            }
            case 5: {
                return CargoFormContent.onCargoQuantityFocusChanged(this.viewModel, (p0.s_2) obj);
            }
            // Any variant above 5, or below 0, calls onCargoVolumeFocusChanged.
            default: {
                return CargoFormContent.onCargoVolumeFocusChanged(this.viewModel, (p0.s_2) obj);
            }
        }
    }
}
