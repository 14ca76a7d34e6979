/*
 * Wraps an OrderListViewModel as a no-argument action whose kind picks the target: 0 calls
 * ConnectionStatusContent.dispatch, and any other value, including negatives, calls
 * OrderScreenScaffoldContent.dispatch.
 */
package com.sydetor.customer.ui.screen.order;

public final class ListViewModelAction implements O5.a_2 {
    public final OrderListViewModel viewModel;
    public final int kind;

    public ListViewModelAction(OrderListViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ConnectionStatusContent.dispatch(this.viewModel);
            default:
                return OrderScreenScaffoldContent.dispatch(this.viewModel);
        }
    }
}
