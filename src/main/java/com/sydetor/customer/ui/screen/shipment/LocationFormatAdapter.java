/*
 * Turns a three-argument call of boxed latitude, longitude and address into
 * MapPickerCardContent.dispatchSelection, passing along the stored formatter and empty-case
 * fallback.
 */
package com.sydetor.customer.ui.screen.shipment;

/**
 * Adapts a (latitude, longitude, address) callback by unboxing the values and forwarding them.
 */
public final class LocationFormatAdapter implements O5.q_2 {
    public final O5.q_2 formatter;
    public final O5.a_2 emptyFallback;

    public LocationFormatAdapter(O5.a_2 emptyFallback, O5.q_2 formatter) {
        this.formatter = formatter;
        this.emptyFallback = emptyFallback;
    }

    @Override
    public final Object invoke(Object first, Object second, Object address) {
        // A null first or second argument throws NullPointerException on unboxing; a non-Double
        // one throws ClassCastException.
        double double2 = (Double) first;
        double double3 = (Double) second;
        return MapPickerCardContent.dispatchSelection(this.formatter, this.emptyFallback, double2, double3, (String) address);
    }
}
