/*
 * Two-argument callback that binds an amount, an item, a callback and an int, and forwards them to
 * one of three functions picked by kind. It casts the untyped item and callback fields to what
 * each target needs. A kind that does not match the stored field types shows up as a
 * ClassCastException only when invoke runs.
 */
package com.sydetor.customer.ui.screen.order;

import O5.a_2;
import O5.l_2;
import O5.p_2;

import Y.k_2;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.domain.model.PaymentMethod;
import com.sydetor.customer.ui.screen.payment.PaymentScreenKt;

public final class OrderPriceLambda implements p_2 {
    // Selects which composable this lambda forwards to.
    public final int kind;
    public final Object item;
    public final double amount;
    public final D5.d_2 callback;
    public final int changed;

    /**
     * The caller chooses kind here. Kind 1 expects item to be an l_2 and callback an a_2. Other
     * non-zero kinds expect item to be a PaymentMethod and callback an l_2.
     */
    public OrderPriceLambda(double amount, Object item, D5.d_2 callback, int changed, int kind) {
        this.kind = kind;
        this.amount = amount;
        this.item = item;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Fixes kind 0, so when paymentCard is called, item is an Order and callback an a_2.
     */
    public OrderPriceLambda(Order order, double amount, a_2 callback, int changed) {
        this.kind = 0;
        this.item = order;
        this.amount = amount;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                k_2 composer = (k_2) obj;
                int intValue = (Integer) obj2;
                int changedValue = this.changed;
                return OrderDetailComponents.paymentCard((Order) this.item, this.amount, (a_2) this.callback, changedValue, composer, intValue);
            case 1:
                k_2 composer2 = (k_2) obj;
                int intValue2 = (Integer) obj2;
                int changedValue2 = this.changed;
                return CallingDriverScreenKt.addPriceDialogEntry(this.amount, (l_2) this.item, (a_2) this.callback, changedValue2, composer2, intValue2);
            default:
                k_2 composer3 = (k_2) obj;
                int intValue3 = (Integer) obj2;
                int changedValue3 = this.changed;
                return PaymentScreenKt.paymentMethodSelectionCardContent(this.amount, (PaymentMethod) this.item, (l_2) this.callback, changedValue3, composer3, intValue3);
        }
    }
}
