/*
 * One-argument callback whose variant chooses both how the incoming value and the stored state are
 * cast and which handler receives them. Variant 0 treats the argument as a Boolean and the state
 * as a MutableState for onRegionDropdownChanged. Any other value casts the argument to c_2 and the
 * state to t.K_2.a_2 for applyPulseScale. The stored flag is passed first in both branches.
 */
package com.sydetor.customer.ui.screen.shipment;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public final class ShipmentToggleLambda implements Function1 {
    public final int variant;
    public final boolean flag;
    /**
     * Declared as the read-only State so one field can hold both kinds; each branch casts it to
     * the type its handler needs.
     */
    public final State state;

    public ShipmentToggleLambda(boolean flag, State state, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                // The argument must be a boxed Boolean; null would throw NullPointerException on
                // unboxing.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MutableState regionDropdownExpanded = (MutableState) this.state;
                return AddressPickerScreenKt.onRegionDropdownChanged(this.flag, regionDropdownExpanded, booleanValue);
            }
            default: {
                // Any variant other than 0; a state of another type throws ClassCastException
                // here.
                androidx.compose.ui.graphics.c_2 layerScope = (androidx.compose.ui.graphics.c_2) obj;
                t.K_2.a_2 progress = (t.K_2.a_2) this.state;
                return com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt.applyPulseScale(this.flag, progress, layerScope);
            }
        }
    }
}
