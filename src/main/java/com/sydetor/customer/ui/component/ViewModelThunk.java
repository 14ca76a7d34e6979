/*
 * Captures a Y.p0_2, a Context and an OrderInfo. When invoked with no arguments, it calls one of
 * two ShareSheetContent click handlers with them in the order state, context, viewModel. caseId 0
 * runs onSmsClick; every other value runs onOtherAppClick.
 */
package com.sydetor.customer.ui.component;

import android.content.Context;

import com.sydetor.customer.ui.viewmodel.OrderInfo;

/**
 * No-argument lambda whose body is selected by {@code caseId}.
 */
public final class ViewModelThunk implements O5.a_2 {
    public final int caseId;
    public final Y.p0_2 state;
    public final Context context;
    public final OrderInfo viewModel;

    public ViewModelThunk(Y.p0_2 state, Context context, OrderInfo viewModel, int caseId) {
        this.caseId = caseId;
        this.state = state;
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0: {
                OrderInfo arg1 = viewModel;
                return ShareSheetContent.onSmsClick(state, context, arg1);
            }
            default: {
                OrderInfo arg1 = viewModel;
                return ShareSheetContent.onOtherAppClick(state, context, arg1);
            }
        }
    }
}
