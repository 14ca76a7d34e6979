/*
 * Replays a label, value, value color and two ints as a composable info row, with kind choosing
 * between the payment screen's row and the cancel-order dialog's row. The composer and the int
 * that arrive at invoke are appended last.
 */
package com.sydetor.customer.ui.screen.payment;

import app.refund.ui.CancelOrderDialogKt;

public final class PaymentQueryDispatcher implements O5.p_2 {
    public final int kind;
    public final String label;
    public final String value;
    public final int changed;
    public final int defaults;
    /**
     * Stored as a long and passed through untouched, so the callee decides how it is read as a
     * color.
     */
    public final long valueColor;

    public PaymentQueryDispatcher(String label, String value, long valueColor, int changed, int defaults, int kind) {
        this.kind = kind;
        this.label = label;
        this.value = value;
        this.valueColor = valueColor;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return PaymentScreenKt.infoRowContent(this.label, this.value, this.valueColor, this.changed, this.defaults, (Y.k_2) obj, ((Integer) obj2).intValue());
            default:
                return CancelOrderDialogKt.invokeInfoRow(this.label, this.value, this.valueColor, this.changed, this.defaults, (Y.k_2) obj, ((Integer) obj2).intValue());
        }
    }
}
