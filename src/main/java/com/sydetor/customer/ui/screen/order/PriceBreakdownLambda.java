/*
 * Forwards a price breakdown and a quantity, with the composer and change mask, to one of three
 * price breakdown entry points chosen by kind.
 */
package com.sydetor.customer.ui.screen.order;

import com.sydetor.customer.domain.model.PriceBreakdown;

// Restart lambda for the price breakdown composables; kind selects the target.
public final class PriceBreakdownLambda implements O5.p_2 {
    public final PriceBreakdown breakdown;
    public final int quantity;
    public final int kind;

    public PriceBreakdownLambda(PriceBreakdown breakdown, int quantity, int kind) {
        this.kind = kind;
        this.breakdown = breakdown;
        this.quantity = quantity;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return OrderDetailScreenKt.PriceBreakdownContent(this.breakdown, this.quantity, (Y.k_2) composer, ((Integer) changed).intValue());
            case 1:
                return OrderDetailScreenKt.PriceBreakdownSummary(this.breakdown, this.quantity, (Y.k_2) composer, ((Integer) changed).intValue());
            // Any kind other than 0 or 1, for example 2 or -1, reaches
            // OrderDetailComponents.PriceBreakdownCard rather than an OrderDetailScreenKt
            // function.
            default:
                return OrderDetailComponents.PriceBreakdownCard(this.breakdown, this.quantity, (Y.k_2) composer, ((Integer) changed).intValue());
        }
    }
}
