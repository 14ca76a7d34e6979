/*
 * Draws an indicator whose state follows the Boolean holder, read through
 * AddressPickerScreenKt.isRegionDropdownExpanded on each pass.
 */
package com.sydetor.customer.ui.screen.shipment;

import V.p2_2;

/**
 * Composable content for the dropdown indicator, reflecting the expanded state.
 */
public final class VisibilityIndicatorContent implements O5.p_2 {
    public final Y.p0_2<Boolean> visibleState;

    public VisibilityIndicatorContent(Y.p0_2<Boolean> state) {
        this.visibleState = state;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Y.k_2 ownerComposer = (Y.k_2) composer;
        if ((((Number) changed).intValue() & 3) == 2 && ownerComposer.v()) {
            ownerComposer.x();
        } else {
            // The Boolean is read again on every pass that gets past the skip check, so a toggled
            // holder shows on the next pass.
            p2_2.a.a(AddressPickerScreenKt.isRegionDropdownExpanded(this.visibleState), null, ownerComposer, 0);
        }
        return D5.E_2.a;
    }
}
