/*
 * A one-argument function that casts its argument to Y.N_2 and forwards it, with a lifecycle owner
 * and state, to a lifecycleObserverEffect. Kind 0 goes to OrderScreenContent and any other kind to
 * PremiumOrderTrackingScreenKt.
 */
package com.sydetor.customer.ui.screen.order;

import androidx.lifecycle.LifecycleOwner;

public final class OwnerStateFunction implements O5.l_2 {
    public final LifecycleOwner owner;
    public final Y.p0_2 state;
    public final int kind;

    public OwnerStateFunction(LifecycleOwner owner, Y.p0_2 state, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope) {
        int selected = this.kind;
        // The cast runs before the switch, so an argument of another type throws
        // ClassCastException for every kind.
        Y.N_2 effectScope = (Y.N_2) scope;
        switch (selected) {
            case 0:
                return OrderScreenContent.lifecycleObserverEffect(this.owner, this.state, effectScope);
            default:
                return com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt.lifecycleObserverEffect(this.owner, this.state, effectScope);
        }
    }
}
