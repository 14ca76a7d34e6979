/*
 * Lets one O5.p_2 object call one of three functions with a boolean, an int, two untyped values
 * and a trailing int, plus the Y.k_2 from arg0 and the int from arg1. Each of the three
 * constructors sets its own switchId: 0 for showStatusIndicatorAt, 1 for voiceControl and 2 for
 * statusLabel. Because the constructor parameters are typed, the stored values match the casts
 * their branch performs.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.ui.screen.voice.VoiceTestScreenKt2;

import app.chat.MessageComposablesKt;

/**
 * Recomposition callback for toggle-style composables; switchId selects the composable.
 */
public final class ToggleLambda implements O5.p_2 {
    public final int switchId;
    /**
     * Passed first in branch 0 but fourth in branches 1 and 2.
     */
    public final int count;
    /**
     * An O5.a_2 in branches 0 and 1, a String in branch 2.
     */
    public final Object callback;
    public final boolean enabled;
    /**
     * An O5.a_2 in branch 0, a String in branch 1 and an androidx.compose.ui.d_2 in branch 2.
     */
    public final Object modifier;
    /**
     * Always the int placed just before the Y.k_2 value; branch 2's local calls it changedDefault.
     */
    public final int changed;

    public ToggleLambda(int i, O5.a_2 function0, boolean z, O5.a_2 function02, int i2) {
        this.switchId = 0;
        this.count = i;
        this.callback = function0;
        this.enabled = z;
        this.modifier = function02;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.switchId) {
            case 0: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                O5.a_2 onToggle = (O5.a_2) this.modifier;
                int changed = this.changed;
                return OrderListComponentsKt.showStatusIndicatorAt(this.count, (O5.a_2) this.callback, this.enabled, onToggle, changed, composer, intValue);
            }
            case 1: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int count = this.count;
                int changed = this.changed;
                // voiceControl takes modifier as its leading String, so here the field names do
                // not match the argument roles.
                return VoiceTestScreenKt2.voiceControl((String) this.modifier, (O5.a_2) this.callback, this.enabled, count, changed, composer, intValue);
            }
            default: {
                Y.k_2 composer = (Y.k_2) arg0;
                int intValue = (Integer) arg1;
                int count = this.count;
                int changedDefault = this.changed;
                // statusLabel receives enabled first and the callback slot cast to String.
                return MessageComposablesKt.statusLabel(this.enabled, (String) this.callback, (androidx.compose.ui.d_2) this.modifier, count, changedDefault, composer, intValue);
            }
        }
    }

    /**
     * The parameters (string, function, flag, count, changed) are stored in modifier, callback,
     * enabled, count and changed.
     */
    public ToggleLambda(String str, O5.a_2 function0, boolean z, int i, int i2) {
        this.switchId = 1;
        this.modifier = str;
        this.callback = function0;
        this.enabled = z;
        this.count = i;
        this.changed = i2;
    }

    public ToggleLambda(boolean z, String str, androidx.compose.ui.d_2 modifier, int i, int i2) {
        this.switchId = 2;
        this.enabled = z;
        this.callback = str;
        this.modifier = modifier;
        this.count = i;
        this.changed = i2;
    }
}
