/*
 * No-argument action that pairs a captured z0.a_2 state with an action. On invoke it passes both,
 * state first, to one of nine static handlers chosen by kind, which the single constructor takes
 * unchecked from its caller.
 */
package com.sydetor.customer.ui.screen.address;

import com.sydetor.customer.ui.screen.order.CallingDriverScreenKt;

import components.AnimatedVisibilityContent;
import app.refund.ui.UpdateComponentsKt;

import app.order.ui.DriverAcceptedSheet;

public final class AddressCallDispatcher implements O5.a_2 {
    public final int kind;
    public final z0.a_2 state;
    public final O5.a_2 action;

    public AddressCallDispatcher(z0.a_2 state, O5.a_2 function0, int i) {
        this.kind = i;
        this.state = state;
        // Both fields go to every handler as-is; nothing here checks them for null.
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 7 each have their own case. Kind 8 and every other value, negative ones
        // included, reach the default dismiss-and-run handler.
        switch (this.kind) {
            case 0:
                return AddressListComposables.showIndexedItem(this.state, this.action);
            case 1:
                return CallingDriverScreenKt.onCompactOrderInfoClickEntry(this.state, this.action);
            case 2:
                return CallingDriverScreenKt.onCompactOrderInfoClick(this.state, this.action);
            case 3:
                return com.sydetor.customer.ui.screen.profile.ProfileScreenKt2.dismissThenInvoke(this.state, this.action);
            case 4:
                return UpdateComponentsKt.runPrimaryAction(this.state, this.action);
            case 5:
                return UpdateComponentsKt.runSecondaryAction(this.state, this.action);
            case 6:
                return AnimatedVisibilityContent.selectDefaultAndRun(this.state, this.action);
            case 7:
                return AnimatedVisibilityContent.selectAlternateAndRun(this.state, this.action);
            default:
                return DriverAcceptedSheet.dismissAndRun(this.state, this.action);
        }
    }
}
