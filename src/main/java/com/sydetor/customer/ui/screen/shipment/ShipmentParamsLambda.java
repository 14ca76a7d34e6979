/*
 * Composable lambda that replays either ShipmentScreenKt.ElegantCard or
 * AdditionalServicesKt.invokeAdditionalServiceOption with the values stored at construction. Each
 * constructor fixes the variant: the one taking a Function2 content sets 0, and the one taking a
 * Function1 sets 1. invoke casts content back to the type its constructor accepted.
 */
package com.sydetor.customer.ui.screen.shipment;

import androidx.compose.runtime.Composer;

import app.refund.ui.AdditionalServicesKt;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShipmentParamsLambda implements Function2 {
    public final int variant;
    public final String title;
    public final String subtitle;
    public final x0.d_2 icon;
    public final boolean selected;
    public final long color;
    /**
     * Typed as the shared Function supertype so a single field can hold either the Function2 of
     * variant 0 or the Function1 of variant 1.
     */
    public final Function content;
    public final int changed;

    /**
     * The color-before-selected parameter order mirrors ElegantCard's argument order.
     */
    public ShipmentParamsLambda(String title, String subtitle, x0.d_2 icon, long color, boolean selected, Function2 content, int changed) {
        this.variant = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.color = color;
        this.selected = selected;
        this.content = content;
        this.changed = changed;
    }

    /**
     * Here selected comes before color, matching invokeAdditionalServiceOption's argument order.
     */
    public ShipmentParamsLambda(String title, String subtitle, x0.d_2 icon, boolean selected, long color, Function1 content, int changed) {
        this.variant = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.selected = selected;
        this.color = color;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                // The cast to Function2 holds because only the first constructor sets variant 0.
                return ShipmentScreenKt.ElegantCard(this.title, this.subtitle, this.icon, this.color, this.selected, (Function2) this.content, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            }
            default: {
                // Any variant other than 0; content was stored as a Function1 by the second
                // constructor.
                return AdditionalServicesKt.invokeAdditionalServiceOption(this.title, this.subtitle, this.icon, this.selected, this.color, (Function1) this.content, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            }
        }
    }
}
