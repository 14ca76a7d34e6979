/*
 * Composable lambda that replays a stored card call with the title, subtitle, icon, selection
 * flag, click handler, modifier and flags given at construction. Variant 0 renders
 * ShipmentScreenKt.PaymentPayerCard and any other value renders PaymentModeCard. Both targets
 * receive the arguments in the same order, so one constructor serves both.
 */
package com.sydetor.customer.ui.screen.shipment;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShipmentModifierLambda implements Function2 {
    public final int variant;
    public final String title;
    public final String subtitle;
    public final x0.d_2 icon;
    public final boolean selected;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * changed and defaults are the flag values captured at construction; the caller's own flags
     * arrive as obj2 in invoke.
     */
    public final int changed;
    public final int defaults;

    public ShipmentModifierLambda(String title, String subtitle, x0.d_2 icon, boolean selected, Function0 onClick, Modifier modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                // obj must be the Composer and obj2 a boxed Integer of changed flags; a different
                // type throws ClassCastException.
                return ShipmentScreenKt.PaymentPayerCard(this.title, this.subtitle, this.icon, this.selected, this.onClick, this.modifier, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            }
            // Any variant other than 0, for example 1, renders PaymentModeCard with the same
            // arguments.
            default: {
                return ShipmentScreenKt.PaymentModeCard(this.title, this.subtitle, this.icon, this.selected, this.onClick, this.modifier, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            }
        }
    }
}
