/*
 * Two-argument callback that redraws part of the calling-driver screen from a captured
 * CallingDriverUiState, Function0 and int index. Branch 0 calls callingContent and any other value
 * calls driverOffersContent, both in CallingDriverScreenKt with the Y.k_2 and the int flag
 * appended.
 */
package com.sydetor.customer.ui.screen.order;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.sydetor.customer.ui.viewmodel.CallingDriverUiState;

public final class ViewModelLambda implements Function2 {
    public final int branch;
    /**
     * Holds a CallingDriverUiState, which is passed as the first argument to both targets.
     */
    public final CallingDriverUiState model;
    public final Function0 callback;
    public final int index;

    public ViewModelLambda(CallingDriverUiState callingDriverUiState, Function0 function0, int index, int branch) {
        this.branch = branch;
        model = callingDriverUiState;
        callback = function0;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int branch = this.branch;
        Y.k_2 composer = (Y.k_2) o;
        int changed = (Integer) o1;
        switch (branch) {
            case 0:
                {
                    Function0 callback = this.callback;
                    int index = this.index;
                    return CallingDriverScreenKt.callingContent(model, callback, index, composer, changed);
                }
            default:
                {
                    Function0 callback = this.callback;
                    int index = this.index;
                    return CallingDriverScreenKt.driverOffersContent(model, callback, index, composer, changed);
                }
        }
    }
}
