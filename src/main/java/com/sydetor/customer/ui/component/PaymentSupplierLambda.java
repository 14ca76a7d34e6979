/*
 * Zero-argument action that keeps a state holder, an Android Context, a ShareViewModel and a
 * CoroutineScope. On invoke it hands them, in that order, to one of the two ShareSheetContent
 * click handlers and returns that handler's result.
 */
package com.sydetor.customer.ui.component;

import android.content.Context;

import com.sydetor.customer.ui.viewmodel.ShareViewModel;

import kotlinx.coroutines.CoroutineScope;

/**
 * Share action: {@code variant} 0 shares to a friend, otherwise to moments.
 */
public final class PaymentSupplierLambda implements O5.a_2 {
    public final int variant;
    public final Y.p0_2 state;
    public final Context context;
    public final ShareViewModel viewModel;
    public final CoroutineScope scope;

    public PaymentSupplierLambda(Y.p0_2 state, Context context, ShareViewModel viewModel, CoroutineScope scope,
            int variant) {
        // The caller picks the handler; the four captured values are the same for both.
        this.variant = variant;
        this.state = state;
        this.context = context;
        this.viewModel = viewModel;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return OrderTrackingShareSheet.ShareSheetContent.onWeChatFriendClick(state, context, viewModel, scope);
            default:
                return OrderTrackingShareSheet.ShareSheetContent.onWeChatMomentsClick(state, context, viewModel, scope);
        }
    }
}
