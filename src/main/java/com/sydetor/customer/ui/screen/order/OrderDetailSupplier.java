/*
 * Maps one of eight actions on an order-detail view model to a no-argument callback. The
 * constructor fixes the view model and a kind number, and each invoke forwards that view model to
 * the handler chosen by kind.
 */
package com.sydetor.customer.ui.screen.order;

public final class OrderDetailSupplier implements O5.a_2 {
    public final int kind;
    public final OrderDetailViewModel viewModel;

    public OrderDetailSupplier(OrderDetailViewModel orderDetailViewModel, int kind) {
        this.kind = kind;
        this.viewModel = orderDetailViewModel;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 6 each pick one handler. Any other value, such as 7 or -1, falls to default
        // and runs hidePriceBreakdown.
        switch (this.kind) {
            case 0:
                return OrderDetailScreenKt.onConfirmCancel(this.viewModel);
            case 1:
                return OrderDetailScreenKt.onPayNowClick(this.viewModel);
            case 2:
                return OrderDetailContent.onHidePriceBreakdown(this.viewModel);
            case 3:
                return OrderDetailComponents.dispatchPrimaryAction(this.viewModel);
            case 4:
                return OrderDetailComponents.dispatchSecondaryAction(this.viewModel);
            case 5:
                return OrderDetailComponents.bindModel(this.viewModel);
            case 6:
                return OrderDetailContentLambda.openAddFeeSheet(this.viewModel);
            default:
                return OrderDetailContentLambda.hidePriceBreakdown(this.viewModel);
        }
    }
}
