/*
 * Captures coordinates, content, a modifier and two int values. On invocation it passes them, with
 * the composer and changed value, to a map picker in mode 0 or a map view in mode 1. Each
 * constructor fixes its own mode, and the two take their parameters in different orders.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.map.MapScreensKt;

public final class MapOverlayLambda implements O5.p_2 {
    // Selects which map composable the invocation dispatches to.
    public final int mode;
    public final double latitude;
    public final double longitude;
    public final int changed;
    public final int defaults;

    public MapOverlayLambda(double latitude, double longitude, O5.q_2 content, androidx.compose.ui.d_2 modifier, int changed, int defaults) {
        this.mode = 0;
        this.latitude = latitude;
        this.longitude = longitude;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Mode 1 constructor; the content must be an O5.p_2, because the default branch casts it to
     * that type.
     */
    public MapOverlayLambda(androidx.compose.ui.d_2 modifier, O5.p_2 content, double latitude, double longitude, int changed, int defaults) {
        this.mode = 1;
        this.modifier = modifier;
        this.content = content;
        this.latitude = latitude;
        this.longitude = longitude;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changedValue = ((Integer) changedArg).intValue();
        switch (this.mode) {
            case 0:
                Y.k_2 composer = (Y.k_2) composerArg;
                // Content from the first constructor is cast back to O5.q_2 here; an O5.p_2 stored
                // by the other constructor never reaches this branch.
                return BaiduMapPicker.bindPicker(this.latitude, this.longitude, (O5.q_2) this.content, this.modifier, this.changed, this.defaults, composer, changedValue);
            default:
                Y.k_2 composer2 = (Y.k_2) composerArg;
                return MapScreensKt.BaiduMapView(this.modifier, (O5.p_2) this.content, this.latitude, this.longitude, this.changed, this.defaults, composer2, changedValue);
        }
    }

    /**
     * Declared as D5.d_2 so both kinds of content fit one field; the branch chosen by the mode
     * restores the specific type.
     */
    public final D5.d_2 content;
    public final androidx.compose.ui.d_2 modifier;
}
