/*
 * Two-argument callback for payment and price-editing composables. The constructor overload fixes
 * branch, and invoke forwards the captured values with the Y.k_2 and the int flag. Branch 0 calls
 * OrderDetailScreenKt.paymentSection and branch 1 calls ShipmentScreenKt.priceEditor.
 */
package com.sydetor.customer.ui.screen.order;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.payment.OrderPaymentUiState;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;

public final class PaymentLambda implements Function2 {
    public final int branch;
    /**
     * Holds an Order for branch 0 and a String for branch 1; invoke casts it to match its branch.
     */
    public final Object order;
    public final double amount;
    /**
     * Holds an OrderPaymentUiState for branch 0 and a second Function1 for branch 1.
     */
    public final Object state;
    public final Function1 callback;
    public final Function0 action;
    public final int count;

    public PaymentLambda(Order order, double amount, OrderPaymentUiState orderPaymentUiState, Function1 function1, Function0 function0, int count) {
        branch = 0;
        this.order = order;
        this.amount = amount;
        state = orderPaymentUiState;
        callback = function1;
        action = function0;
        this.count = count;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (branch) {
            case 0:
                {
                    Y.k_2 composer = (Y.k_2) o;
                    int changed = (Integer) o1;
                    Function0 action = this.action;
                    int count = this.count;
                    return OrderDetailScreenKt.paymentSection((Order) order, amount, (OrderPaymentUiState) state, callback, action, count, composer, changed);
                }
            default:
                {
                    Y.k_2 composer = (Y.k_2) o;
                    int changed = (Integer) o1;
                    Function0 action = this.action;
                    int count = this.count;
                    // Passes the text, the first Function1, the amount and then the second
                    // Function1, in the order the branch 1 constructor received them.
                    return ShipmentScreenKt.priceEditor((String) order, callback, amount, (Function1) state, action, count, composer, changed);
                }
        }
    }

    /**
     * Selects branch 1. The String first parameter and the two Function1 parameters tell it apart
     * from the branch 0 overload.
     */
    public PaymentLambda(String text, Function1 function1, double amount, Function1 function12, Function0 function0, int count) {
        branch = 1;
        order = text;
        callback = function1;
        this.amount = amount;
        state = function12;
        action = function0;
        this.count = count;
    }
}
