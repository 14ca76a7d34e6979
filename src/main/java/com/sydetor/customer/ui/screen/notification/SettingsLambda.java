/*
 * Two-argument callback that renders one titled section on one of several screens. The caller
 * picks the target by branch. invoke forwards text, callback, index, the Y.k_2 and the int flag to
 * that target in that order.
 */
package com.sydetor.customer.ui.screen.notification;

import kotlin.jvm.functions.Function2;

import com.sydetor.customer.ui.screen.profile.ProfileScreenKt2;
import com.sydetor.customer.ui.screen.settings.SettingsScreenKt;
import com.sydetor.customer.ui.screen.shipment.ShipmentScreenKt;

/**
 * Recomposition lambda for section composables taking a title and content; {@code branch} selects the target.
 */
public final class SettingsLambda implements Function2 {
    /**
     * 0 is notification settings, 1 profile, 2 privacy, 3 settings group and 4 shipment. Any other
     * value, whether negative or above 4, calls voiceSection.
     */
    public final int branch;
    public final String text;
    public final O5.q_2 callback;
    public final int index;

    /**
     * branch is an ordinary constructor argument, so a wrong number renders a different section
     * instead of failing.
     */
    public SettingsLambda(String text, O5.q_2 callback, int index, int branch) {
        this.branch = branch;
        this.text = text;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int branch = this.branch;
        Y.k_2 composer = (Y.k_2) o;
        // The unboxing cast runs before any branch is chosen, so a second argument that is not an
        // Integer fails for every branch.
        int changed = (Integer) o1;
        switch (branch) {
            case 0:
                {
                    O5.q_2 content = callback;
                    int index = this.index;
                    return NotificationSettingsScreenKt.settingsSection(text, content, index, composer, changed);
                }
            case 1:
                {
                    O5.q_2 content = callback;
                    int index = this.index;
                    return ProfileScreenKt2.profileSection(text, content, index, composer, changed);
                }
            case 2:
                {
                    O5.q_2 content = callback;
                    int index = this.index;
                    return com.sydetor.customer.ui.screen.settings.PrivacySettingsScreenKt.privacySection(text, content, index, composer, changed);
                }
            case 3:
                {
                    O5.q_2 content = callback;
                    int index = this.index;
                    return SettingsScreenKt.settingsGroup(text, content, index, composer, changed);
                }
            case 4:
                // Same arguments as the other branches, passed without local copies.
                return ShipmentScreenKt.shipmentSection(text, callback, this.index, composer, changed);
            default:
                {
                    O5.q_2 content = callback;
                    int index = this.index;
                    return com.sydetor.customer.ui.screen.voice.VoiceScreenKt.voiceSection(text, content, index, composer, changed);
                }
        }
    }
}
