/*
 * Zero-argument callback that passes three captured flags, a coroutine scope and snackbarHostState
 * to one of two ShipmentScreenKt.CreateShipmentContent functions. Variant 0 calls
 * submitShipmentAgain and any other value calls submitShipment. Both receive the flags in the
 * order firstFlag, secondFlag, thirdFlag.
 */
package com.sydetor.customer.ui.screen.shipment;

import V.Z5_2;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ShipmentScopeLambda implements Function0 {
    public final int variant;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    /**
     * Both targets receive this scope and snackbarHostState unchanged, so any work launched there
     * follows the scope's lifetime.
     */
    public final CoroutineScope coroutineScope;
    public final Z5_2 snackbarHostState;

    public ShipmentScopeLambda(boolean firstFlag, boolean secondFlag, boolean thirdFlag, CoroutineScope coroutineScope, Z5_2 snackbarHostState, int variant) {
        this.variant = variant;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.coroutineScope = coroutineScope;
        this.snackbarHostState = snackbarHostState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return ShipmentScreenKt.CreateShipmentContent.submitShipmentAgain(this.firstFlag, this.secondFlag, this.thirdFlag, this.coroutineScope, this.snackbarHostState);
            }
            default: {
                return ShipmentScreenKt.CreateShipmentContent.submitShipment(this.firstFlag, this.secondFlag, this.thirdFlag, this.coroutineScope, this.snackbarHostState);
            }
        }
    }
}
