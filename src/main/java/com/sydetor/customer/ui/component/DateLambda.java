/*
 * Packs up to seven captured values so one O5.p_2 object can later call one of three picker
 * functions: dateSelector (switchId 0) or wheelColumn (1), both built by the List-based
 * constructor, or dateTimePickerDialog (the default branch), built by the LocalDateTime
 * constructor. invoke casts arg0 to Y.k_2 and unboxes arg1 to int, then passes the captured fields
 * and those two values in the target's own order. The constructor chosen decides which casts will
 * succeed, so branches 0 and 1 need a List and an androidx.compose.ui.d_2 value.
 */
package com.sydetor.customer.ui.component;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Recomposition callback for the date and time pickers; switchId selects the picker.
 */
public final class DateLambda implements O5.p_2 {
    /**
     * The first constructor always sets 2, which reaches the default branch; 0 and 1 can only come
     * from the second constructor.
     */
    public final int switchId;
    public final int year;
    public final int month;
    public final int day;
    /**
     * Declared as Object so one field can serve both cases: it holds a List for branches 0 and 1
     * and a LocalDateTime for the default branch.
     */
    public final Object dateTime;
    public final D5.d_2 callback;
    /**
     * Cast to androidx.compose.ui.d_2 in branches 0 and 1, but in the default branch it is the
     * second O5.a_2 and is passed as onConfirm.
     */
    public final Object modifier;
    public final int changed;

    public DateLambda(int year, int month, int day, LocalDateTime dateTime, O5.a_2 callback, O5.a_2 modifier, int changed) {
        this.switchId = 2;
        this.year = year;
        this.month = month;
        this.day = day;
        this.dateTime = dateTime;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.switchId) {
            case 0: {
                Y.k_2 composer = (Y.k_2) arg0;
                // Unboxing means a null arg1 throws NullPointerException before the target is
                // called.
                int intValue = (Integer) arg1;
                // In branches 0 and 1, month is followed by day and changed as the three int
                // arguments placed just before the Y.k_2 value.
                int changed1 = this.day;
                int changed2 = this.changed;
                return DeliveryTimeSelectorKt.dateSelector((List) this.dateTime, this.year, (O5.l_2) this.callback, (androidx.compose.ui.d_2) this.modifier, this.month, changed1, changed2, composer, intValue);
            }
            case 1: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int itemHeight = this.day;
                int changed3 = this.changed;
                return DateTimePickers.wheelColumn((List) this.dateTime, this.year, (O5.l_2) this.callback, (androidx.compose.ui.d_2) this.modifier, this.month, itemHeight, changed3, composer, intValue);
            }
            default: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                O5.a_2 onConfirm = (O5.a_2) this.modifier;
                int changed4 = this.changed;
                // Only this branch passes year, month and day as a consecutive triple, followed by
                // the LocalDateTime and both functions.
                return DateTimePickers.dateTimePickerDialog(this.year, this.month, this.day, (LocalDateTime) this.dateTime, (O5.a_2) this.callback, onConfirm, changed4, composer, intValue);
            }
        }
    }

    /**
     * The List comes first and switchId last, the reverse of the first constructor's layout.
     * Passing 2 here would make the default branch cast a List to LocalDateTime and throw
     * ClassCastException.
     */
    public DateLambda(List dateTime, int year, O5.l_2 callback, androidx.compose.ui.d_2 modifier, int month, int day, int changed, int switchId) {
        this.switchId = switchId;
        this.dateTime = dateTime;
        this.year = year;
        this.callback = callback;
        this.modifier = modifier;
        this.month = month;
        this.day = day;
        this.changed = changed;
    }
}
