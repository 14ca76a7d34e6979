/*
 * Composable lambda that renders the stored text through n7.b with its other arguments left at
 * fixed values, unless Compose may skip it.
 */
package com.sydetor.customer.ui.screen.shipment;

import V.n7;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShipmentTextLambda implements Function2 {
    public final String text;

    public ShipmentTextLambda(String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Content is emitted unless the low two flag bits equal 2 (no input changed) and the
        // composer is skipping; only in that case is the group skipped.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            n7.b(this.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
