/*
 * Composable content lambda that calls T2_2.a with the stored content callback and
 * ShipmentLambdas.backButtonLambda, unless Compose may skip it.
 */
package com.sydetor.customer.ui.screen.shipment;

import V.T2_2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShipmentSheetLambda implements Function2 {
    public final Function0<Unit> content;

    public ShipmentSheetLambda(Function0<Unit> function0) {
        this.content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Low two bits equal to 2 mean no input changed; together with a skipping composer, the
        // group is skipped and its earlier output is kept.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            T2_2.a(this.content, null, false, null, ShipmentLambdas.backButtonLambda, composer, 196608, 30);
        }
        return Unit.INSTANCE;
    }
}
