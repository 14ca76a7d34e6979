/*
 * Turns a toggle's new Boolean value into a call to one VoiceSettingsActions handler for the
 * captured view model. One class thus serves four switches, told apart by action.
 */
package com.sydetor.customer.ui.screen.voice;

import kotlin.jvm.functions.Function1;

public final class VoiceSettingsToggleLambda implements Function1 {
    // Selects which setting the toggle changes.
    public final int action;
    public final VoiceSettingsViewModel viewModel;

    public VoiceSettingsToggleLambda(VoiceSettingsViewModel viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int action = this.action;
        // A null argument throws while unboxing, before any handler runs.
        boolean enabled = (Boolean) obj;
        switch (action) {
            case 0:
                return VoiceSettingsActions.onOrderStatusEnabledChanged(this.viewModel, enabled);
            case 1:
                return VoiceSettingsActions.onNegotiationEnabledChanged(this.viewModel, enabled);
            case 2:
                return VoiceSettingsActions.onAlertEnabledChanged(this.viewModel, enabled);
            // Action 3 and any value not matched above, negatives included, go to the voice
            // handler; for example, action 2 with true calls onAlertEnabledChanged(viewModel,
            // true).
            default:
                return VoiceSettingsActions.onVoiceEnabledChanged(this.viewModel, enabled);
        }
    }
}
