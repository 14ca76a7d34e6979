/*
 * Receives a permission result as a Boolean and forwards it with the permanently-denied callback,
 * the launcher and the state holder. Selector 0 sends it to ProfileActions.onPermissionResult, and
 * any other selector sends it to PermissionRequests.onResult.
 */
package com.sydetor.customer.ui.screen.profile;

import Y.p0_2;

import common.PermissionRequests;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProfileToggleCallback implements Function1 {
    public final int selector;
    public final Function0 $onPermanentlyDenied;
    public final c.j_2 launcher;
    public final p0_2 state;

    public ProfileToggleCallback(Function0 onPermanentlyDenied, c.j_2 launcher, p0_2 state, int selector) {
        this.selector = selector;
        this.$onPermanentlyDenied = onPermanentlyDenied;
        this.launcher = launcher;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        int selector = this.selector;
        // Unboxing happens before the switch, so a null argument throws NullPointerException
        // whatever the selector.
        boolean granted = (Boolean) p1;
        switch (selector) {
            case 0:
                return ProfileActions.onPermissionResult(this.$onPermanentlyDenied, this.launcher, this.state, granted);
            default:
                return PermissionRequests.onResult(this.$onPermanentlyDenied, this.launcher, this.state, granted);
        }
    }
}
