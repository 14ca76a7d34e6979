/*
 * Turns four two-argument targets into one O5.p_2 by pairing the incoming arguments with two
 * captured values, first and second, which always lead each target call. The incoming pair is cast
 * per branch: two Strings for 0 and the default, two ints for 1, and an int plus an O5.a_2 for 2.
 * The constructor stores switchId and both values untyped, so the caller must match them to the
 * branch's casts.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.profile.ProfileScreenKt2;

import nav.NavigationRoutes;

/**
 * Two-argument callback that forwards its arguments together with two captured values;
 * switchId selects the target.
 */
public final class StringPairLambda implements O5.p_2 {
    public final int switchId;
    public final Object first;
    public final Object second;

    /**
     * Both values are stored uncast; their types are checked only when invoke runs the selected
     * branch.
     */
    public StringPairLambda(int synthetic, Object obj0, Object obj1) {
        this.switchId = synthetic;
        this.first = obj0;
        this.second = obj1;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.switchId) {
            case 0: {
                String str1 = (String) arg0;
                String str2 = (String) arg1;
                return DeliveryTimeSelectorKt.updateTextPair((O5.p_2) this.first, (Y.p0_2) this.second, str1, str2);
            }
            case 1: {
                // Unboxing a null argument in branches 1 or 2 throws NullPointerException.
                int arg0i = (Integer) arg0;
                int arg1i = (Integer) arg1;
                return WheelPickersKt.updateSelection((Y.m0_2) this.first, (Y.m0_2) this.second, arg0i, arg1i);
            }
            case 2: {
                int arg0i = (Integer) arg0;
                O5.a_2 function0 = (O5.a_2) arg1;
                return ProfileScreenKt2.handleItemClick((z0.a_2) this.first, (Y.p0_2) this.second, arg0i, function0);
            }
            default: {
                String str1 = (String) arg0;
                String str2 = (String) arg1;
                // second holds the route String, placed between the androidx.navigation.s_2 value
                // and the two incoming strings.
                String route = (String) this.second;
                return NavigationRoutes.navigateTo((androidx.navigation.s_2) this.first, route, str1, str2);
            }
        }
    }
}
