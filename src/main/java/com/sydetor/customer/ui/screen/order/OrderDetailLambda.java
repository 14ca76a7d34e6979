/*
 * One-argument callback that binds a view model, an order id and a p0_2 state. It casts its
 * argument to String and forwards all four to a handler picked by kind: 0 goes to
 * OrderDetailScreenKt.submitCancelReason, and others go to
 * OrderDetailComponents.orderDetailRefundDialog.
 */
package com.sydetor.customer.ui.screen.order;

import O5.l_2;

import Y.p0_2;

public final class OrderDetailLambda implements l_2 {
    // Selects which handler this lambda forwards to.
    public final int kind;
    public final OrderDetailViewModel viewModel;
    public final String orderId;
    public final p0_2 state;

    public OrderDetailLambda(OrderDetailViewModel viewModel, String orderId, p0_2 state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.orderId = orderId;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int currentKind = this.kind;
        // An argument that is not a String throws ClassCastException; null passes the cast and
        // reaches the handler.
        String str = (String) obj;
        switch (currentKind) {
            case 0:
                return OrderDetailScreenKt.submitCancelReason(this.viewModel, this.orderId, this.state, str);
            default:
                return OrderDetailComponents.orderDetailRefundDialog(this.viewModel, this.orderId, this.state, str);
        }
    }
}
