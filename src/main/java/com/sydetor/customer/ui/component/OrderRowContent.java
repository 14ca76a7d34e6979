/*
 * Captures an Order, a Modifier and two ints. When invoked with a Y.k_2 and a boxed int, it
 * renders one of four order pieces chosen by caseId: a status chip, one of two payment buttons, or
 * an order card. Every target gets the same argument order, order, modifier, intArg1, intArg2,
 * composer, changed, and its result is returned as is.
 */
package com.sydetor.customer.ui.component;

import androidx.compose.ui.Modifier;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.payment.PaymentButtonKt;
import com.sydetor.customer.ui.screen.order.OrderListScreenKt;

/**
 * Two-argument composable lambda for an order whose body is selected by {@code caseId}.
 */
public final class OrderRowContent implements O5.p_2 {
    /**
     * 0 selects the status chip, 1 and 2 the two payment-button functions, and 3 or any other
     * value the order card in the default branch.
     */
    public final int caseId;
    public final Order order;
    public final Modifier modifier;
    public final int intArg1;
    public final int intArg2;

    public OrderRowContent(Order order, Modifier modifier, int intArg1, int intArg2, int caseId) {
        this.caseId = caseId;
        this.order = order;
        this.modifier = modifier;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (caseId) {
            case 0: {
                Y.k_2 arg1 = (Y.k_2) p1;
                // p2 must be a non-null Integer; a null throws NullPointerException on unboxing,
                // the same in every branch.
                int arg2 = (Integer) p2;
                int arg3 = intArg1;
                int arg4 = intArg2;
                return OrderStatusComponentsKt.orderStatusChip(order, modifier, arg3, arg4, arg1, arg2);
            }
            case 1: {
                Y.k_2 arg1 = (Y.k_2) p1;
                int arg2 = (Integer) p2;
                Order arg3 = order;
                int arg4 = intArg1;
                int arg5 = intArg2;
                // Cases 1 and 2 differ only in which PaymentButtonKt function they call; the
                // captured values and their order are identical.
                return PaymentButtonKt.orderPaymentButtonContent(arg3, modifier, arg4, arg5, arg1, arg2);
            }
            case 2: {
                Y.k_2 arg1 = (Y.k_2) p1;
                int arg2 = (Integer) p2;
                Order arg3 = order;
                int arg4 = intArg1;
                int arg5 = intArg2;
                return PaymentButtonKt.paymentButtonContent(arg3, modifier, arg4, arg5, arg1, arg2);
            }
            default: {
                Y.k_2 arg1 = (Y.k_2) p1;
                int arg2 = (Integer) p2;
                int arg3 = intArg1;
                int arg4 = intArg2;
                return OrderListScreenKt.orderCardContent(order, modifier, arg3, arg4, arg1, arg2);
            }
        }
    }
}
