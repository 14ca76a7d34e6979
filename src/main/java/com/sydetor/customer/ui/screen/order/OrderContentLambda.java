/*
 * Two-argument callback that redraws an order card from a captured Order, int index, Function1 and
 * int offset. The constructor overload fixes branch: branch 0 calls orderStatusCard and branch 1
 * calls cancelOrderContent.
 */
package com.sydetor.customer.ui.screen.order;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.refund.ui.CancelOrderDialogKt;
import com.sydetor.customer.domain.model.Order;

public final class OrderContentLambda implements Function2 {
    public final int branch;
    public final Order order;
    public final int index;
    public final Function1 callback;
    public final int offset;

    /**
     * The argument order (Order, int, Function1, int) selects branch 1. The overload at the end of
     * the class takes (Order, Function1, int, int) and selects branch 0.
     */
    public OrderContentLambda(Order order1, int index, Function1 function1, int offset) {
        branch = 1;
        order = order1;
        this.index = index;
        callback = function1;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Example: new OrderContentLambda(order, callback, 2, 0) uses the later overload, so it
        // stores index 2 and offset 0 and runs orderStatusCard.
        switch (branch) {
            case 0:
                {
                    Y.k_2 composer = (Y.k_2) o;
                    int changed = (Integer) o1;
                    int index = this.index;
                    int offset = this.offset;
                    return OrderDetailScreenKt.orderStatusCard(order, index, this.callback, offset, composer, changed);
                }
            default:
                {
                    Y.k_2 composer = (Y.k_2) o;
                    int changed = (Integer) o1;
                    Function1 callback = this.callback;
                    int offset = this.offset;
                    return CancelOrderDialogKt.cancelOrderContent(order, this.index, callback, offset, composer, changed);
                }
        }
    }

    public OrderContentLambda(Order order1, Function1 function1, int index, int offset) {
        branch = 0;
        order = order1;
        callback = function1;
        this.index = index;
        this.offset = offset;
    }
}
