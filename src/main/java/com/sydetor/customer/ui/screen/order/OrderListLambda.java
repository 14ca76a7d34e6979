/*
 * Two-argument callback that binds a label, a List, a long and an int. It forwards them, with the
 * composer and the incoming Integer, to OrderDetailComponents.priceSection and returns its result.
 */
package com.sydetor.customer.ui.screen.order;

import java.util.List;

import O5.p_2;

import Y.k_2;

public final class OrderListLambda implements p_2 {
    public final String label;
    public final List items;
    public final long color;
    public final int orderId;

    /**
     * The int comes first here, but priceSection receives it fourth, after the long.
     */
    public OrderListLambda(int orderId, long color, String label, List items) {
        this.label = label;
        this.items = items;
        this.color = color;
        this.orderId = orderId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k_2 composer = (k_2) obj;
        int intValue = (Integer) obj2;
        long colorValue = this.color;
        return OrderDetailComponents.priceSection(this.label, this.items, colorValue, this.orderId, composer, intValue);
    }
}
