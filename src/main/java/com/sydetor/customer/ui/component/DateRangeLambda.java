/*
 * Captures the arguments of one of three composable entry points and replays them when invoked
 * with a composer and a changed value. Modes 0 and 1 feed two date-time picker variants with
 * LocalDateTime values; mode 2 feeds an address screen's bottom input section with strings and an
 * extra action. The same Object fields hold either set, so the mode decides both the call and the
 * casts applied to them. The first constructor takes the mode from its caller, while the second
 * always sets 2.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.address.AddressSelectionScreenKt;

import java.time.LocalDateTime;

public final class DateRangeLambda implements O5.p_2 {
    // Selects which composable the invocation dispatches to.
    public final int mode;
    /**
     * Holds LocalDateTime values in modes 0 and 1 and String text in mode 2; the Object type lets
     * both constructors share these fields.
     */
    public final Object startTime;
    public final Object endTime;
    public final O5.l_2 onSelect;
    public final O5.a_2 onClick;
    public final boolean enabled;
    /**
     * Holds the anchor LocalDateTime in modes 0 and 1 but an O5.a_2 action in mode 2.
     */
    public final Object anchorTime;
    public final androidx.compose.ui.d_2 modifier;
    public final int startPadding;
    public final int endPadding;

    /**
     * Only 0 and 1 suit this constructor. Any other mode reaches the default branch, which casts
     * the stored LocalDateTime values to String and throws ClassCastException.
     */
    public DateRangeLambda(boolean enabled, LocalDateTime startTime, LocalDateTime endTime, LocalDateTime anchorTime, O5.l_2 onSelect, O5.a_2 onClick, androidx.compose.ui.d_2 modifier, int startPadding, int endPadding, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.startTime = startTime;
        this.endTime = endTime;
        this.anchorTime = anchorTime;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.modifier = modifier;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
    }

    public DateRangeLambda(String startText, String endText, O5.l_2 onSelect, O5.a_2 onClick, boolean enabled, O5.a_2 anchorAction, androidx.compose.ui.d_2 modifier, int startPadding, int endPadding) {
        this.mode = 2;
        this.startTime = startText;
        this.endTime = endText;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.enabled = enabled;
        this.anchorTime = anchorAction;
        this.modifier = modifier;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The changed argument must be an Integer, not just any Number, for this cast; it is
        // unboxed once before dispatch.
        int changedValue = ((Integer) changedArg).intValue();
        switch (this.mode) {
            case 0:
                Y.k_2 composer = (Y.k_2) composerArg;
                return DateTimePickers.premiumDateTimePickerEntry(this.enabled, (LocalDateTime) this.startTime, (LocalDateTime) this.endTime, (LocalDateTime) this.anchorTime, this.onSelect, this.onClick, this.modifier, this.startPadding, this.endPadding, composer, changedValue);
            case 1:
                Y.k_2 composer2 = (Y.k_2) composerArg;
                return DateTimePickers.premiumDateTimePickerAlt(this.enabled, (LocalDateTime) this.startTime, (LocalDateTime) this.endTime, (LocalDateTime) this.anchorTime, this.onSelect, this.onClick, this.modifier, this.startPadding, this.endPadding, composer2, changedValue);
            default:
                Y.k_2 composer3 = (Y.k_2) composerArg;
                return AddressSelectionScreenKt.showBottomInputSection((String) this.startTime, (String) this.endTime, this.onSelect, this.onClick, this.enabled, (O5.a_2) this.anchorTime, this.modifier, this.startPadding, this.endPadding, composer3, changedValue);
        }
    }
}
