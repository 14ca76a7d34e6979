/*
 * Builds a no-argument trajectory load callback from a view model and key: kind 0 delegates to
 * TrajectoryTopBar.loadOrderTrajectoryAction and any other kind to
 * LoadTrajectoryItem.createLoadAction, and the helper's result is returned.
 */
package com.sydetor.customer.ui.screen.tracking;

import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel;

import kotlin.jvm.functions.Function0;

public final class TrajectoryActionInvoker implements Function0 {
    public final int kind;
    public final TrajectoryViewModel viewModel;
    public final String key;

    public TrajectoryActionInvoker(TrajectoryViewModel viewModel, String key, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TrajectoryTopBar.loadOrderTrajectoryAction(viewModel, key);
            default:
                return LoadTrajectoryItem.createLoadAction(viewModel, key);
        }
    }
}
