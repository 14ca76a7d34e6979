/*
 * Carries an icon, a label and a text into a two-argument composable callback. Kind chooses which
 * of four functions receives them: the payment-success detail row, the about-screen feature entry,
 * the about-screen contact entry, or the permission detail.
 */
package com.sydetor.customer.ui.screen.payment;

import com.sydetor.customer.ui.screen.settings.AboutScreenKt;

import app.refund.ui.PermissionDialogsKt;

public final class PaymentFunctionDispatcher implements O5.p_2 {
    public final String text;
    public final String label;
    public final int kind;
    public final x0.d_2 icon;
    public final int changed;

    public PaymentFunctionDispatcher(x0.d_2 icon, String label, String text, int changed, int kind) {
        this.kind = kind;
        this.icon = icon;
        this.label = label;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Fields are copied into locals first, so every branch passes the same values in the same
        // order: icon, label, text, changed, then the composer and the unboxed int.
        int kind = this.kind;
        x0.d_2 icon = this.icon;
        String label = this.label;
        Y.k_2 composer = (Y.k_2) obj;
        int intValue = ((Integer) obj2).intValue();
        String text = this.text;
        int changed = this.changed;
        // Any kind other than 0, 1 or 2 uses drawPermissionDetail.
        switch (kind) {
            case 0:
                return PaymentSuccessKt.paymentSuccessDetailRowContent(icon, label, text, changed, composer, intValue);
            case 1:
                return AboutScreenKt.featureItemEntry(icon, label, text, changed, composer, intValue);
            case 2:
                return AboutScreenKt.contactItemEntry(icon, label, text, changed, composer, intValue);
            default:
                return PermissionDialogsKt.drawPermissionDetail(icon, label, text, changed, composer, intValue);
        }
    }
}
