/*
 * Two-argument callback that replays one of three composables with the values it captured. The
 * constructor overload that is called fixes branch, and invoke casts the first argument to Y.k_2
 * and the second to an int before forwarding. The generic first, second and third fields hold
 * different types per branch, so each branch's casts must match what its constructor stored.
 */
package com.sydetor.customer.ui.screen.notification;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.screen.order.OrderDetailComponents;
import com.sydetor.customer.ui.screen.order.OrderDetailUiState;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;

/**
 * Recomposition lambda shared by several composables; {@code branch} selects the target.
 */
public final class OrderLambda implements Function2 {
    /**
     * 0 calls settingSwitchItem, 1 calls orderBottomActions, and any other value calls
     * shipmentOptionRow. The constructors only ever set 0, 1 or 2.
     */
    public final int branch;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    /**
     * Holds a Function1 for branch 0 and a Function0 for branches 1 and 2; invoke casts it to the
     * type its branch expects.
     */
    public final Function callback;
    public final int count;

    /**
     * Selects branch 0. It differs from the branch 2 overload by its x0.d_2 first parameter and
     * its Function1 callback.
     */
    public OrderLambda(x0.d_2 first, String second, String third, boolean flag, Function1 callback, int count) {
        branch = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.callback = callback;
        this.count = count;
    }

    /**
     * The arguments are stored by name, so shipmentOptionRow later receives them in the same order
     * (second, third, first) in which they were passed here.
     */
    public OrderLambda(String second, String third, String first, boolean flag, Function0 callback, int count) {
        branch = 2;
        this.second = second;
        this.third = third;
        this.first = first;
        this.flag = flag;
        this.callback = callback;
        this.count = count;
    }

    /**
     * For branch 1, second holds the OrderDetailUiState and third holds the first Function0, while
     * callback holds the second Function0.
     */
    public OrderLambda(Order order, OrderDetailUiState state, boolean flag, Function0 function0, Function0 function02, int count) {
        branch = 1;
        first = order;
        second = state;
        this.flag = flag;
        third = function0;
        callback = function02;
        this.count = count;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (branch) {
            case 0:
                {
                    Y.k_2 composer = (Y.k_2) o;
                    int changed = (Integer) o1;
                    Function1 onChange = (Function1) this.callback;
                    int count = this.count;
                    // count and the changed flag are passed through unchanged after the captured
                    // arguments.
                    return NotificationSettingsScreenKt.settingSwitchItem((x0.d_2) first, (String) second, (String) third, flag, onChange, count, composer, changed);
                }
            case 1:
                {
                    Y.k_2 composer = (Y.k_2) o;
                    int changed = (Integer) o1;
                    Function0 action = (Function0) this.callback;
                    int count = this.count;
                    return OrderDetailComponents.orderBottomActions((Order) first, (OrderDetailUiState) second, flag, (Function0) third, action, count, composer, changed);
                }
            default:
                {
                    Y.k_2 composer = (Y.k_2) o;
                    int changed = (Integer) o1;
                    Function0 action = (Function0) this.callback;
                    int count = this.count;
                    return ShipmentScreenKt.shipmentOptionRow((String) second, (String) third, (String) first, flag, action, count, composer, changed);
                }
        }
    }
}
