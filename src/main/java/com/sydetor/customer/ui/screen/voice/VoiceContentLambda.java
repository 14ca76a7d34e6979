/*
 * Adapts a toggle row's stored arguments to a Compose (Composer, flags) callback. invoke unpacks
 * its two arguments and forwards them, with the title, subtitle, checked state, change callback
 * and changed flags captured at construction, to one of two ToggleSettingItem implementations
 * picked by variant.
 */
package com.sydetor.customer.ui.screen.voice;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import settings.VoiceSettingsCard;

public final class VoiceContentLambda implements Function2 {
    // Selects which settings item is composed.
    public final int variant;
    public final String title;
    public final String subtitle;
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final int changed;

    /**
     * variant comes last here although it is the first field, so callers must pass it in that
     * position.
     */
    public VoiceContentLambda(String title, String subtitle, boolean checked, Function1 onCheckedChange, int changed, int variant) {
        this.variant = variant;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // The second argument is cast to Integer and unboxed, so a null or a different
                    // Number type throws here.
                    int intValue = (Integer) obj2;
                    return VoiceSettingsItems.ToggleSettingItem(this.title, this.subtitle, this.checked, this.onCheckedChange, this.changed, composer, intValue);
                }
            // Variant 1 or any other value besides 0 picks the VoiceSettingsCard implementation.
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return VoiceSettingsCard.ToggleSettingItem(this.title, this.subtitle, this.checked, this.onCheckedChange, this.changed, composer, intValue);
                }
        }
    }
}
