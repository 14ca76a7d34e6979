/*
 * Composable lambda that stores every argument of one of two screen functions and replays them
 * when Compose calls invoke with a Composer and its changed flags. Each constructor fixes the
 * variant, and the untyped slots first to eighth hold different types for each variant. invoke
 * casts those slots back, so a slot's stored type must match the cast in the matching branch.
 */
package com.sydetor.customer.ui.screen.shipment;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.sydetor.customer.ui.viewmodel.OrderInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShipmentFormLambda implements Function2 {
    /**
     * Set only by the constructors: 1 by the Modifier/OrderInfo constructor and 0 by the
     * amount-first constructor.
     */
    public final int variant;
    public final double amount;
    /**
     * Untyped slots whose meaning depends on variant, for example a Modifier for variant 1 but a
     * Double for variant 0.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    /**
     * Holds the label argument for variant 1 but the text argument for variant 0.
     */
    public final String label;
    public final boolean flag;
    /**
     * changed, changed1 and defaults are the flag values captured at construction, forwarded
     * unchanged alongside the caller's own flag argument.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public ShipmentFormLambda(Modifier modifier, OrderInfo uiState, double amount, String label, String text, boolean flag, Function0 fourth, Function0 fifth, Function0 sixth, Function0 seventh, Function0 eighth, int changed, int changed1, int defaults) {
        // The text argument goes to third rather than to label, which matches bottomPanel's
        // parameter order in invoke.
        this.variant = 1;
        this.first = modifier;
        this.second = uiState;
        this.amount = amount;
        this.label = label;
        this.third = text;
        this.flag = flag;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    public ShipmentFormLambda(double amount, Double lat, Integer accuracy, Double accuracy2, Double speed, Double altitude, Double distance, Double duration, Double cost, String text, boolean flag, int changed, int changed1, int defaults) {
        // For this variant the accuracy value is an Integer in second, while the other slots hold
        // Doubles; invoke casts them the same way.
        this.variant = 0;
        this.amount = amount;
        this.first = lat;
        this.second = accuracy;
        this.third = accuracy2;
        this.fourth = speed;
        this.fifth = altitude;
        this.sixth = distance;
        this.seventh = duration;
        this.eighth = cost;
        this.label = text;
        this.flag = flag;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 is always the caller's changed flags, unboxed once for both branches.
        int intValue = (Integer) obj2;
        switch (this.variant) {
            case 0: {
                // Variant 0: the eight slots are cast back to Double and Integer in the same order
                // the second constructor stored them.
                return ShipmentScreenKt.priceEstimationCard(
                        this.amount,
                        (Double) this.first,
                        (Integer) this.second,
                        (Double) this.third,
                        (Double) this.fourth,
                        (Double) this.fifth,
                        (Double) this.sixth,
                        (Double) this.seventh,
                        (Double) this.eighth,
                        this.label,
                        this.flag,
                        this.changed,
                        this.changed1,
                        this.defaults,
                        (Composer) obj,
                        intValue);
            }
            // Any variant other than 0, which in practice means 1 from the first constructor.
            default: {
                return com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt.bottomPanel(
                        (Modifier) this.first,
                        (OrderInfo) this.second,
                        this.amount,
                        this.label,
                        (String) this.third,
                        this.flag,
                        (Function0) this.fourth,
                        (Function0) this.fifth,
                        (Function0) this.sixth,
                        (Function0) this.seventh,
                        (Function0) this.eighth,
                        this.changed,
                        this.changed1,
                        this.defaults,
                        (Composer) obj,
                        intValue);
            }
        }
    }
}
