/*
 * Adapts a two-int call into a date-time picker lambda. It passes five int state holders and one
 * general state holder before the two integers, which must be non-null Integer values.
 */
package com.sydetor.customer.ui.component;

import functions.Function2;

import runtime.MutableIntState;
import runtime.MutableState;

public final class StateCollectorLambda implements Function2 {
    public final MutableIntState hourState;
    public final MutableIntState onMinuteSelected;
    public final MutableIntState minute$delegate;
    public final MutableState onExtendMinutes;
    public final MutableIntState hour$delegate;
    public final MutableIntState onSetMinutes;

    /**
     * The parameters and fields don't line up by position. The fourth and fifth int holders become
     * hour$delegate and onSetMinutes, and the trailing MutableState becomes onExtendMinutes. The
     * target receives onExtendMinutes fourth, between minute$delegate and hour$delegate.
     */
    public StateCollectorLambda(MutableIntState mutableIntState, MutableIntState mutableIntState2, MutableIntState mutableIntState3, MutableIntState mutableIntState4, MutableIntState mutableIntState5, MutableState mutableState) {
        this.hourState = mutableIntState;
        this.onMinuteSelected = mutableIntState2;
        this.minute$delegate = mutableIntState3;
        this.onExtendMinutes = mutableState;
        this.hour$delegate = mutableIntState4;
        this.onSetMinutes = mutableIntState5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return DateTimePicker.DateTimePicker$lambda$9$lambda$8$lambda$7$lambda$6$lambda$5(this.hourState, this.onMinuteSelected, this.minute$delegate, this.onExtendMinutes, this.hour$delegate, this.onSetMinutes, ((Integer) obj).intValue(), ((Integer) obj2).intValue());
    }
}
