/*
 * Binds a navigator and an order into a no-argument action that calls either
 * OrderDetailContent.contactDriver or OrderDetailContent.contactCustomerService.
 */
package com.sydetor.customer.ui.screen.order;

import com.sydetor.customer.domain.model.Order;

public final class OrderAction implements O5.a_2 {
    public final O5.q_2 navigator;
    public final Order order;
    public final int kind;

    /**
     * Putting the navigator first sets kind 1, the customer-service call. Argument order alone
     * picks the action, so swapping the arguments at a call site changes which one runs.
     */
    public OrderAction(O5.q_2 navigator, Order order) {
        this.kind = 1;
        this.navigator = navigator;
        this.order = order;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    Order order = this.order;
                    return OrderDetailContent.contactDriver(this.navigator, order);
                }
            default:
                {
                    Order order = this.order;
                    return OrderDetailContent.contactCustomerService(this.navigator, order);
                }
        }
    }

    /**
     * Putting the order first sets kind 0, which leads to contactDriver.
     */
    public OrderAction(Order order, O5.q_2 navigator) {
        this.kind = 0;
        this.order = order;
        this.navigator = navigator;
    }
}
