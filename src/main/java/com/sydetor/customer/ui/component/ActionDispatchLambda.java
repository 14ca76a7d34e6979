/*
 * Wraps a captured list and action as a one-argument callback that passes both, with the
 * invocation argument, to a photo grid builder or an address list builder, chosen by the mode
 * fixed at construction.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.shipment.AddressPickerScreenKt;

import java.util.List;

public final class ActionDispatchLambda implements O5.l_2 {
    // Selects which list builder the invocation dispatches to.
    public final int mode;
    public final List items;
    public final O5.l_2 action;

    public ActionDispatchLambda(List items, int mode, O5.l_2 action) {
        this.mode = mode;
        this.items = items;
        this.action = action;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        switch (this.mode) {
            case 0:
                B.J_2 listScope = (B.J_2) scopeArg;
                return PhotoComponentsKt.photoGridContent(this.items, this.action, listScope);
            // Every mode other than 0 lands here, so the argument must be an A.F_2; a B.J_2 would
            // fail this cast.
            default:
                A.F_2 listScope2 = (A.F_2) scopeArg;
                return AddressPickerScreenKt.populateAddressList(this.items, this.action, listScope2);
        }
    }
}
