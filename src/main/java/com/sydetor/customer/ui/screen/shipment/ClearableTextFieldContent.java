/*
 * Shows a clear control beside a text field, and only while the text stored in the shared Y.p0_2
 * holder is non-empty. The holder is read through AddressPickerScreenKt.getMapPickValue and reset
 * through setMapPickValue, so the control and any other code using that holder share one text
 * value.
 */
package com.sydetor.customer.ui.screen.shipment;

import V.T2_2;

import com.sydetor.customer.ui.screen.profile.ProfileRouteSupplier;

/**
 * Clear button for a text field; shown only while the text is not empty.
 */
public final class ClearableTextFieldContent implements O5.p_2 {
    public final Y.p0_2<String> textState;

    public ClearableTextFieldContent(Y.p0_2<String> state) {
        this.textState = state;
    }

    /**
     * Resets the shared text to "" through the private helper and returns D5.E_2.a, so after one
     * call the length check in invoke fails and the control disappears.
     */
    public static D5.E_2 clearText(Y.p0_2 state) {
        return invoke$lambda$1$lambda$0(state);
    }

    private static final D5.E_2 invoke$lambda$1$lambda$0(Y.p0_2 state) {
        AddressPickerScreenKt.setMapPickValue(state, "");
        return D5.E_2.a;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Y.k_2 ownerComposer = (Y.k_2) composer;
        // With changed = 2, 2 & 3 = 2, so if v() is also true only x() runs; with changed = 3 the
        // masked value is 3 and the body runs.
        if ((((Number) changed).intValue() & 3) == 2 && ownerComposer.v()) {
            ownerComposer.x();
        } else {
            Y.p0_2<String> state = this.textState;
            // An empty string gives length 0, so nothing is emitted and no handler is looked up.
            if (AddressPickerScreenKt.getMapPickValue(state).length() > 0) {
                ownerComposer.L(-123232016);
                Object obj = ownerComposer.f();
                if (obj == Y.k_2.a_2.a()) {
                    // The handler is built only when f() returns the Y.k_2.a_2.a() sentinel, then
                    // stored with D so later passes reuse the same object.
                    obj = new ProfileRouteSupplier(state, 7);
                    ownerComposer.D(obj);
                }
                O5.a_2 onClear = (O5.a_2) obj;
                ownerComposer.C();
                T2_2.a(onClear, null, false, null, ShipmentScreenLambdas.clearButton, ownerComposer, 196614, 30);
            }
        }
        return D5.E_2.a;
    }
}
