/*
 * Two-argument callback that redraws an order status area from a captured OrderDetailUiState,
 * Function0 and int index. It passes them, with the Y.k_2 and the int flag, to
 * OrderDetailScreenKt.orderStateContent for branch 0 or to
 * OrderDetailComponents.orderStatusSection otherwise.
 */
package com.sydetor.customer.ui.screen.order;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateLambda implements Function2 {
    public final int branch;
    public final OrderDetailUiState state;
    public final Function0 action;
    public final int index;

    public StateLambda(OrderDetailUiState orderDetailUiState, Function0 function0, int index, int branch) {
        this.branch = branch;
        state = orderDetailUiState;
        action = function0;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int branch = this.branch;
        Y.k_2 composer = (Y.k_2) o;
        // The flag is cast before the switch, so a second argument that is not an Integer fails in
        // the same way for both branches.
        int changed = (Integer) o1;
        switch (branch) {
            case 0:
                {
                    Function0 action = this.action;
                    int index = this.index;
                    return OrderDetailScreenKt.orderStateContent(state, action, index, composer, changed);
                }
            default:
                {
                    Function0 action = this.action;
                    int index = this.index;
                    return OrderDetailComponents.orderStatusSection(state, action, index, composer, changed);
                }
        }
    }
}
