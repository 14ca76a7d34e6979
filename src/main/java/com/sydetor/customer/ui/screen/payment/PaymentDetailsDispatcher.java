/*
 * Adapts order details for payment into a two-argument composable callback. Invoke casts its first
 * argument to the composer type and unboxes the second as an int. It then passes these, with the
 * stored details and changed value, to one of two route-info-card functions.
 */
package com.sydetor.customer.ui.screen.payment;

import com.sydetor.customer.ui.payment.OrderDetailsForPayment;

public final class PaymentDetailsDispatcher implements O5.p_2 {
    public final int kind;
    public final int changed;
    public final OrderDetailsForPayment details;

    public PaymentDetailsDispatcher(OrderDetailsForPayment details, int changed, int kind) {
        this.kind = kind;
        this.details = details;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Y.k_2 composer = (Y.k_2) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                return PaymentScreenKt.routeInfoCardEntry(this.details, this.changed, composer, intValue);
            default:
                return PaymentScreenKt.routeInfoCardRefresh(this.details, this.changed, composer, intValue);
        }
    }
}
