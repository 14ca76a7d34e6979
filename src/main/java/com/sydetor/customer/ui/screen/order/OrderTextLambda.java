/*
 * One-argument callback that casts its argument to String and forwards it, with the stored
 * three-argument handler, to one of three OrderTabContent methods. Kind 0 goes to
 * callCustomerServiceFromActive, kind 1 to callCustomerServiceFromList, and any other value to
 * callCustomerServiceFromTab.
 */
package com.sydetor.customer.ui.screen.order;

import O5.l_2;
import O5.q_2;

public final class OrderTextLambda implements l_2 {
    // Selects which handler this lambda forwards to.
    public final int kind;
    public final q_2 handler;

    public OrderTextLambda(q_2 handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        q_2 currentHandler = this.handler;
        String text = (String) obj;
        switch (this.kind) {
            case 0:
                return OrderTabContent.callCustomerServiceFromActive(currentHandler, text);
            case 1:
                return OrderTabContent.callCustomerServiceFromList(currentHandler, text);
            default:
                return OrderTabContent.callCustomerServiceFromTab(currentHandler, text);
        }
    }
}
