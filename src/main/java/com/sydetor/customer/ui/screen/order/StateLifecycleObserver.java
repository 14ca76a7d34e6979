/*
 * A lifecycle observer that forwards each event, with its owner and the stored state, to
 * OrderScreenContent.onLifecycleEvent when kind is 0 and to
 * PremiumOrderTrackingScreenKt.onLifecycleEvent for any other kind.
 */
package com.sydetor.customer.ui.screen.order;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StateLifecycleObserver implements LifecycleEventObserver {
    public final Y.p0_2 state;
    public final int kind;

    public StateLifecycleObserver(Y.p0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // kind is final and set at construction, so one observer never switches targets between
        // events.
        switch (this.kind) {
            case 0:
                OrderScreenContent.onLifecycleEvent(this.state, owner, event);
                break;
            default:
                com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt.onLifecycleEvent(this.state, owner, event);
                break;
        }
    }
}
