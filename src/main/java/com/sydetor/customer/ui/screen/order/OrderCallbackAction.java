/*
 * Zero-argument action that holds a three-argument handler and a p0_2 state and forwards both to
 * an OrderDetailContentLambda method. Which constructor is used fixes the target.
 */
package com.sydetor.customer.ui.screen.order;

import O5.a_2;
import O5.q_2;

import Y.p0_2;

public final class OrderCallbackAction implements a_2 {
    // Selects which handler this action forwards to.
    public final int kind;
    public final q_2 handler;
    public final p0_2 state;

    /**
     * Handler-first order sets kind 1, so invoke calls CustomerServiceLambda.
     */
    public OrderCallbackAction(q_2 handler, p0_2 state) {
        this.kind = 1;
        this.handler = handler;
        this.state = state;
    }

    /**
     * State-first order sets kind 0, so invoke goes to sendDriverContact.
     */
    public OrderCallbackAction(p0_2 state, q_2 handler) {
        this.kind = 0;
        this.state = state;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                p0_2 currentState = this.state;
                return OrderDetailContentLambda.sendDriverContact(this.handler, currentState);
            default:
                return OrderDetailContentLambda.CustomerServiceLambda(this.handler, this.state);
        }
    }
}
