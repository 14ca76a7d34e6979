/*
 * Binds an OrderDetailViewModel and an order id into a no-argument action. kind chooses among the
 * load, price breakdown, submit, confirm and dismiss helpers, and each one receives both values.
 */
package com.sydetor.customer.ui.screen.order;

public final class ViewModelAction implements O5.a_2 {
    public final String orderId;
    public final OrderDetailViewModel viewModel;
    public final int kind;

    public ViewModelAction(OrderDetailViewModel viewModel, String orderId, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.orderId = orderId;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return OrderDetailContent.loadOrder(this.viewModel, this.orderId);
            case 1:
                return OrderDetailContent.onShowPriceBreakdown(this.viewModel, this.orderId);
            case 2:
                return OrderDetailContentLambda.submitOrderAction(this.viewModel, this.orderId);
            case 3:
                return OrderDetailContentLambda.confirmOrderAction(this.viewModel, this.orderId);
            // This branch catches kind 4 and any other unmatched value, so an out-of-range kind
            // leads to dismissOrderAction rather than an error.
            default:
                return OrderDetailContentLambda.dismissOrderAction(this.viewModel, this.orderId);
        }
    }
}
