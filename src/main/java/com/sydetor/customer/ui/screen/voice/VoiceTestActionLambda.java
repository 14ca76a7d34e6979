/*
 * Maps one no-argument click to a test action on the captured VoiceTestViewModel. action picks
 * which static helper runs: order-progress helpers, negotiation helpers or alert helpers. Each
 * branch returns that helper's result as the result of invoke.
 */
package com.sydetor.customer.ui.screen.voice;

import kotlin.jvm.functions.Function0;

public final class VoiceTestActionLambda implements Function0 {
    // Selects which test announcement is triggered.
    public final int action;
    public final VoiceTestViewModel viewModel;

    public VoiceTestActionLambda(VoiceTestViewModel viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            // Cases 0 to 6 call the order helpers in this order: accepted, pickup arrived, loading
            // started, loading completed, delivery arrived, unloading started, completed.
            case 0:
                return VoiceTestOrderActions.trackOrderAccepted(this.viewModel);
            case 1:
                return VoiceTestOrderActions.trackOrderPickupArrived(this.viewModel);
            case 2:
                return VoiceTestOrderActions.trackOrderLoadingStarted(this.viewModel);
            case 3:
                return VoiceTestOrderActions.trackOrderLoadingCompleted(this.viewModel);
            case 4:
                return VoiceTestOrderActions.trackOrderDeliveryArrived(this.viewModel);
            case 5:
                return VoiceTestOrderActions.trackOrderUnloadingStarted(this.viewModel);
            case 6:
                return VoiceTestOrderActions.trackOrderCompleted(this.viewModel);
            // Cases 7 to 9 call VoiceTestNegotiationActions, and cases 10 and 11 call
            // VoiceTestAlertActions.
            case 7:
                return VoiceTestNegotiationActions.trackNewDriverJoined(this.viewModel);
            case 8:
                return VoiceTestNegotiationActions.trackNewOffer(this.viewModel);
            case 9:
                return VoiceTestNegotiationActions.trackNegotiationTimeout(this.viewModel);
            case 10:
                return VoiceTestAlertActions.trackRouteChanged(this.viewModel);
            case 11:
                return VoiceTestAlertActions.trackDelayDetected(this.viewModel);
            // 12 and any out-of-range value, such as 13 or -1, reach trackExceptionDetected.
            default:
                return VoiceTestAlertActions.trackExceptionDetected(this.viewModel);
        }
    }
}
