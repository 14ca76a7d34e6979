/*
 * Packs an icon, title, description, selection flag and click callback for a composable and
 * replays them on invoke. Kind is set only by which constructor ran, and it picks either the
 * payment-method option or the refund-success function.
 */
package com.sydetor.customer.ui.screen.payment;

import app.refund.ui.RefundScreens;

public final class PaymentFormDispatcher implements O5.p_2 {
    public final int kind;
    public final String title;
    public final int iconRes;
    public final O5.a_2 onClick;
    public final String description;
    public final boolean selected;
    public final int changed;

    /**
     * This title-first parameter order sets kind to 1, so invoke routes to showRefundSuccessToast.
     */
    public PaymentFormDispatcher(String title, String description, boolean selected, O5.a_2 onClick, int iconRes, int changed) {
        this.kind = 1;
        this.title = title;
        this.description = description;
        this.selected = selected;
        this.onClick = onClick;
        this.iconRes = iconRes;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return PaymentScreenKt.paymentMethodOptionContent(this.iconRes, this.title, this.description, this.selected, this.onClick, this.changed, (Y.k_2) obj, ((Integer) obj2).intValue());
            default:
                return RefundScreens.showRefundSuccessToast(this.iconRes, this.title, this.description, this.selected, this.onClick, this.changed, (Y.k_2) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * This icon-first parameter order sets kind to 0, so invoke routes to
     * paymentMethodOptionContent. The two constructors differ only in where iconRes sits, so the
     * argument order alone decides the behavior.
     */
    public PaymentFormDispatcher(int iconRes, String title, String description, boolean selected, O5.a_2 onClick, int changed) {
        this.kind = 0;
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }
}
