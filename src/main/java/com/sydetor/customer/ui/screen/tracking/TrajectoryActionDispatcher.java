/*
 * Turns a trajectory activity action into a no-argument callback: kind 0 runs
 * TrajectoryViewContent.stopTrajectoryAction and every other kind runs finishActivityAction, both
 * on the captured activity.
 */
package com.sydetor.customer.ui.screen.tracking;

import kotlin.jvm.functions.Function0;

public final class TrajectoryActionDispatcher implements Function0 {
    public final int kind;
    public final TrajectoryViewActivity activity;

    public TrajectoryActionDispatcher(TrajectoryViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TrajectoryViewContent.stopTrajectoryAction(activity);
            default:
                return TrajectoryViewContent.finishActivityAction(activity);
        }
    }
}
