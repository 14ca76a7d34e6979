/*
 * Two-argument callback that redraws a cancel dialog for the captured Order, using its Function1
 * and Function0 callbacks and an int count. It forwards these with the Y.k_2 and the int flag.
 * Branch 0 uses OrderDetailScreenKt.cancelConfirmDialog and any other value uses
 * CancelOrderDialogKt.cancelOrderDialog.
 */
package com.sydetor.customer.ui.screen.order;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.refund.ui.CancelOrderDialogKt;
import com.sydetor.customer.domain.model.Order;

public final class OrderPanelLambda implements Function2 {
    public final int branch;
    public final Order order;
    public final Function1 callback;
    public final Function0 action;
    public final int count;

    /**
     * branch is passed explicitly as the last argument, so one constructor serves both targets.
     */
    public OrderPanelLambda(Order order1, Function1 function1, Function0 function0, int count, int branch) {
        this.branch = branch;
        order = order1;
        callback = function1;
        action = function0;
        this.count = count;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Both branches pass the same arguments in the same order, Order first and count last.
        switch (branch) {
            case 0:
                {
                    Y.k_2 composer = (Y.k_2) o;
                    int changed = (Integer) o1;
                    Function0 action = this.action;
                    int count = this.count;
                    return OrderDetailScreenKt.cancelConfirmDialog(order, callback, action, count, composer, changed);
                }
            default:
                {
                    Y.k_2 composer = (Y.k_2) o;
                    int changed = (Integer) o1;
                    Function0 action = this.action;
                    int count = this.count;
                    return CancelOrderDialogKt.cancelOrderDialog(order, callback, action, count, composer, changed);
                }
        }
    }
}
