/*
 * One-argument callback that forwards an input change to CallingDriverScreenKt, together with the
 * captured CallingDriverViewModel and Y.p0_2. Branch 0 handles text and any other branch handles a
 * price.
 */
package com.sydetor.customer.ui.screen.order;

import kotlin.jvm.functions.Function1;

import com.sydetor.customer.ui.viewmodel.CallingDriverViewModel;

public final class CallLambda implements Function1 {
    public final int branch;
    public final CallingDriverViewModel model;
    public final Y.p0_2 state;

    public CallLambda(CallingDriverViewModel callingDriverViewModel, Y.p0_2 state, int branch) {
        this.branch = branch;
        model = callingDriverViewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        switch (branch) {
            case 0:
                {
                    String text = (String) o;
                    return CallingDriverScreenKt.onTextChange(model, state, text);
                }
            default:
                {
                    // Unboxes the argument, so it must be a Double; a null argument throws
                    // NullPointerException.
                    double doubleValue = (Double) o;
                    return CallingDriverScreenKt.onPriceChange(model, state, doubleValue);
                }
        }
    }
}
