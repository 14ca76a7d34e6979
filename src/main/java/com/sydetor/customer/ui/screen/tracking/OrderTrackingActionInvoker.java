/*
 * Wraps an order tracking action as a no-argument callback: the view model and key captured at
 * construction go to OrderTrackingTopBar.initTrackingAction when kind is 0 and to
 * OrderTrackingItem.initTrackingAction for every other kind, and the helper's result is returned.
 */
package com.sydetor.customer.ui.screen.tracking;

import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel;

import kotlin.jvm.functions.Function0;

public final class OrderTrackingActionInvoker implements Function0 {
    public final int kind;
    public final OrderTrackingV2ViewModel viewModel;
    public final String key;

    public OrderTrackingActionInvoker(OrderTrackingV2ViewModel viewModel, String key, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return OrderTrackingTopBar.initTrackingAction(viewModel, key);
            default:
                return OrderTrackingItem.initTrackingAction(viewModel, key);
        }
    }
}
