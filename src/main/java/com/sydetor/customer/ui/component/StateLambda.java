/*
 * Serves two one-argument callbacks through shared untyped fields, and the constructor used
 * decides which one runs. The state-holder constructor sets index 0, whose call passes an int to a
 * date-time picker lambda along with the six holders. The function constructor sets index 1, whose
 * call passes a String to the home screen category click lambda along with five Function0 values
 * and one Function3.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.home.HomeScreenKt.CategoryListItem;

import functions.Function0;
import functions.Function1;
import functions.Function3;

import runtime.MutableIntState;
import runtime.MutableState;

public final class StateLambda implements Function1 {
    public final int index;
    public final Object hourState;
    public final Object onMinuteSelected;
    public final Object minute$delegate;
    public final Object hour$delegate;
    public final Object onSetMinutes;
    public final Object onExtendMinutes;

    /**
     * Sets index 1, so invoke takes the default branch and expects a String argument. The
     * Function3 is kept in onExtendMinutes and passed last.
     */
    public StateLambda(Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function3 function3) {
        this.index = 1;
        this.hourState = function0;
        this.onMinuteSelected = function02;
        this.minute$delegate = function03;
        this.hour$delegate = function04;
        this.onSetMinutes = function05;
        this.onExtendMinutes = function3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return DateTimePicker.DateTimePicker$lambda$9$lambda$8$lambda$7$lambda$6$lambda$4((MutableIntState) this.hourState, (MutableState) this.onExtendMinutes, (MutableIntState) this.onMinuteSelected, (MutableIntState) this.minute$delegate, (MutableIntState) this.hour$delegate, (MutableIntState) this.onSetMinutes, ((Integer) obj).intValue());
            default:
                return CategoryListItem.onCategoryClick$lambda$6$lambda$5((Function0) this.hourState, (Function0) this.onMinuteSelected, (Function0) this.minute$delegate, (Function0) this.hour$delegate, (Function0) this.onSetMinutes, (Function3) this.onExtendMinutes, (String) obj);
        }
    }

    /**
     * Sets index 0. The single MutableState goes into onExtendMinutes and is passed second, right
     * after hourState. The remaining int holders follow in constructor order.
     */
    public StateLambda(MutableIntState mutableIntState, MutableIntState mutableIntState2, MutableIntState mutableIntState3, MutableIntState mutableIntState4, MutableIntState mutableIntState5, MutableState mutableState) {
        this.index = 0;
        this.hourState = mutableIntState;
        this.onExtendMinutes = mutableState;
        this.onMinuteSelected = mutableIntState2;
        this.minute$delegate = mutableIntState3;
        this.hour$delegate = mutableIntState4;
        this.onSetMinutes = mutableIntState5;
    }
}
