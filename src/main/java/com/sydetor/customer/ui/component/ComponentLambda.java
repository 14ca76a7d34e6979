/*
 * Captures a text, a modifier and the changed and defaults masks. Each invoke with a composer and
 * an integer calls one of three composables with them in that order. The constructor's variant is
 * the only thing that differs between uses, because all three composables take the same parameter
 * shape.
 */
package com.sydetor.customer.ui.component;

import androidx.compose.ui.Modifier;

import com.sydetor.customer.ui.screen.address.AddressScreenKt;
import com.sydetor.customer.ui.screen.order.OrderListScreenKt;

/**
 * Recompose callback for text composables taking a string and a modifier; {@code variant} picks which.
 */
public final class ComponentLambda implements O5.p_2 {
    /**
     * 0 selects the order status progress and 1 the section title; every other value falls through
     * to the order list label.
     */
    public final int variant;
    public final String text;
    public final Modifier modifier;
    public final int changed;
    /**
     * Forwarded as is, right after changed.
     */
    public final int defaults;

    public ComponentLambda(String text, Modifier modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    // p2 must be a non-null Integer; it is unboxed and passed last, after the
                    // composer.
                    int intValue = (Integer) p2;
                    String text = this.text;
                    int changed = this.changed;
                    int defaults = this.defaults;
                    return OrderStatusComponentsKt.orderStatusProgress(text, modifier, changed, defaults, composer,
                            intValue);
                }
            case 1:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    int changed = this.changed;
                    int defaults = this.defaults;
                    return AddressScreenKt.sectionTitle(this.text, modifier, changed, defaults, composer, intValue);
                }
            default:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    int changed = this.changed;
                    int defaults = this.defaults;
                    return OrderListScreenKt.orderListLabel(this.text, modifier, changed, defaults, composer,
                            intValue);
                }
        }
    }
}
