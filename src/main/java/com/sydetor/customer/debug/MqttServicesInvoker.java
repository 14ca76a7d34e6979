/*
 * Composable content for DebugActivity that draws the debug screen from the activity's MQTT
 * service, push coordinator and integration test.
 */
package com.sydetor.customer.debug;

import D5.E_2;
import O5.p_2;
import Y.k_2;

public final class MqttServicesInvoker implements p_2 {
    public final DebugActivity activity;

    public MqttServicesInvoker(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Skip recomposition when the inputs are unchanged and the composer allows skipping
        if ((((Number) changed).intValue() & 3) == 2 && ((k_2) composer).v()) {
            ((k_2) composer).x();
        } else {
            // The getters run on each invocation, so the screen gets whatever instances injection
            // has set; the changed mask passed on is always 0.
            DebugScreenKt.DebugContent(activity.getHiveMqttCustomerService(), activity.getPushServiceCoordinator(), activity.getMqttIntegrationTest(), (k_2) composer, 0);
        }
        return E_2.a;
    }
}
