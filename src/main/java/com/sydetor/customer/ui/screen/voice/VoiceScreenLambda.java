/*
 * Sends one Compose callback to one of three unrelated composables chosen by variant: an action
 * button, a refund timeline entry or a speed row. payload holds the argument for that variant, so
 * its runtime type must match the variant or the cast in invoke throws ClassCastException.
 */
package com.sydetor.customer.ui.screen.voice;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.refund.ui.RefundScreen;
import app.refund.ui.TimelineItem;

import settings.VoiceSettingsCard;

public final class VoiceScreenLambda implements Function2 {
    // Selects which composable is recomposed.
    public final int variant;
    public final boolean enabled;
    public final Object payload;
    public final int changed;

    /**
     * This is a shortcut for variant 0. Its argument order differs from the general constructor,
     * and payload must be the button's Function0.
     */
    public VoiceScreenLambda(int changed, Function0 payload, boolean enabled) {
        this.variant = 0;
        this.enabled = enabled;
        this.payload = payload;
        this.changed = changed;
    }

    public VoiceScreenLambda(Object payload, boolean enabled, int changed, int variant) {
        this.variant = variant;
        this.payload = payload;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        // Unboxing the flags fails on null, and the cast needs an Integer.
        int intValue = (Integer) obj2;
        switch (variant) {
            case 0:
                return VoiceActionButtons.ActionButton(this.enabled, (Function0) this.payload, this.changed, composer, intValue);
            case 1:
                return RefundScreen.TimelineEntry((TimelineItem) this.payload, this.enabled, this.changed, composer, intValue);
            // Any variant other than 0 and 1 reaches SpeedRow, with payload cast to String.
            default:
                return VoiceSettingsCard.SpeedRow((String) this.payload, this.enabled, this.changed, composer, intValue);
        }
    }
}
