/*
 * No-argument action that captures two p0_2 states and passes them to one of four handlers chosen
 * by kind, always left first and right second.
 */
package com.sydetor.customer.ui.screen.address;

import Y.p0_2;

import com.sydetor.customer.ui.screen.order.CallingDriverScreenKt;

public final class AddressQueryRunner implements O5.a_2 {
    public final int kind;
    public final p0_2 left;
    public final p0_2 right;

    public AddressQueryRunner(p0_2 state, p0_2 state2, int i) {
        this.kind = i;
        this.left = state;
        this.right = state2;
    }

    @Override
    public final Object invoke() {
        // Kind 3 and every value outside 0 to 2 run the payment retry action.
        switch (this.kind) {
            case 0:
                return AddressListComposables.showSearchField(this.left, this.right);
            case 1:
                return com.sydetor.customer.ui.screen.chat.ChatScreenKt.hideAndCloseReport(this.left, this.right);
            case 2:
                return CallingDriverScreenKt.resetPriceAndReason(this.left, this.right);
            default:
                return com.sydetor.customer.ui.screen.payment.RetryDialogContent.retryAction(this.left, this.right);
        }
    }
}
