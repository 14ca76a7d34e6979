/*
 * Two-argument callback whose three constructors each fix a kind and store their arguments in
 * shared untyped fields, so the same field holds different things per kind. invoke casts the
 * fields back and calls OrderDetailComponents.AddressRow for kind 0,
 * PaymentScreenKt.addressItemContent for kind 1 and PaymentWebViewScreen.PaymentWebViewContent for
 * kind 2. Each call passes orderNo, orderId, title and flags along with the composer and the
 * incoming Integer.
 */
package com.sydetor.customer.ui.screen.order;

import O5.a_2;
import O5.l_2;
import O5.p_2;

import Y.k_2;

import com.sydetor.customer.ui.screen.payment.PaymentScreenKt;
import com.sydetor.customer.ui.screen.payment.PaymentWebViewScreen;

public final class PaymentRowLambda implements p_2 {
    // Selects which composable this lambda forwards to.
    public final int kind;
    public final Object modifier;
    public final long orderId;
    public final String orderNo;
    public final String title;
    public final Object extra;
    public final int flags;

    /**
     * Kind 0: the x0.d_2 icon goes into modifier and the extra String into extra. AddressRow
     * receives the icon as its first argument.
     */
    public PaymentRowLambda(int flags, long orderId, String orderNo, String title, String extra, x0.d_2 icon) {
        this.kind = 0;
        this.modifier = icon;
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.title = title;
        this.extra = extra;
        this.flags = flags;
    }

    /**
     * Kind 1: the last String goes into modifier and is passed fifth, after extra.
     */
    public PaymentRowLambda(String orderNo, long orderId, String title, String extra, String text, int flags) {
        this.kind = 1;
        this.orderNo = orderNo;
        this.orderId = orderId;
        this.title = title;
        this.extra = extra;
        this.modifier = text;
        this.flags = flags;
    }

    /**
     * Kind 2: modifier holds the l_2 result callback and extra holds the a_2 close callback.
     */
    public PaymentRowLambda(String orderNo, long orderId, String title, l_2 onResult, a_2 onClose, int flags) {
        this.kind = 2;
        this.orderNo = orderNo;
        this.orderId = orderId;
        this.title = title;
        this.modifier = onResult;
        this.extra = onClose;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind is final and set only by the constructors, so each case's casts match the types
        // stored for that kind.
        switch (this.kind) {
            case 0:
                k_2 composer = (k_2) obj;
                int intValue = (Integer) obj2;
                Object object = this.extra;
                return OrderDetailComponents.AddressRow((x0.d_2) this.modifier, this.orderId, this.orderNo, this.title, (String) object, this.flags, composer, intValue);
            case 1:
                k_2 composer2 = (k_2) obj;
                int intValue2 = (Integer) obj2;
                Object object2 = this.modifier;
                return PaymentScreenKt.addressItemContent(this.orderNo, this.orderId, this.title, (String) this.extra, (String) object2, this.flags, composer2, intValue2);
            default:
                k_2 composer3 = (k_2) obj;
                int intValue3 = (Integer) obj2;
                Object object3 = this.extra;
                return PaymentWebViewScreen.PaymentWebViewContent(this.orderNo, this.orderId, this.title, (l_2) this.modifier, (a_2) object3, this.flags, composer3, intValue3);
        }
    }
}
