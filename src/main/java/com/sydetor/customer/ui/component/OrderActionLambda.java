/*
 * Binds an O5.l_2 handler and an Order into a no-argument O5.a_2 so a click can later pass both to
 * one of five order functions. switchId 0 calls the compact click helper and 1 the expanded one, 2
 * calls bridgeRecentOrder, 3 calls invokeWithOrderId, and any other value calls orderClicked. The
 * target's result is returned unchanged.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.screen.home.HomeScreenKt;
import com.sydetor.customer.ui.screen.order.OrderActionsCardContent;
import com.sydetor.customer.ui.screen.order.OrderCardContent;

/**
 * Click callback that forwards an order to the handler selected by switchId.
 */
public final class OrderActionLambda implements O5.a_2 {
    public final int switchId;
    /**
     * Receives the intentHandler constructor argument; every branch passes it as the first
     * argument, ahead of the order.
     */
    public final O5.l_2 state;
    public final Order order;

    public OrderActionLambda(O5.l_2 intentHandler, Order order, int synthetic) {
        this.switchId = synthetic;
        this.state = intentHandler;
        this.order = order;
    }

    @Override
    public final Object invoke() {
        // Any value other than 0 to 3, negatives included, falls through to orderClicked rather
        // than failing.
        switch (this.switchId) {
            case 0: {
                O5.l_2 function1 = this.state;
                Order order = this.order;
                return OrderListComponentsKt.notifyCompactOrderClick(function1, order);
            }
            case 1: {
                O5.l_2 function12 = this.state;
                Order order = this.order;
                return OrderListComponentsKt.notifyExpandedOrderClick(function12, order);
            }
            case 2: {
                O5.l_2 handleIntent = this.state;
                Order order = this.order;
                return HomeScreenKt.bridgeRecentOrder(handleIntent, order);
            }
            case 3: {
                O5.l_2 function13 = this.state;
                Order order = this.order;
                return OrderActionsCardContent.invokeWithOrderId(function13, order);
            }
            default: {
                O5.l_2 function14 = this.state;
                Order order = this.order;
                return OrderCardContent.orderClicked(function14, order);
            }
        }
    }
}
