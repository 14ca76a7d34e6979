/*
 * Deferred debug action that launches one of two MQTT integration tests in a given coroutine scope
 * when invoked.
 */
package com.sydetor.customer.debug;

import O5.a_2;

import kotlinx.coroutines.CoroutineScope;

public final class TestScopeProvider implements a_2 {
    public final int mode;
    public final CoroutineScope scope;
    public final MqttIntegrationTest test;

    public TestScopeProvider(CoroutineScope scope, MqttIntegrationTest test, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.test = test;
    }

    @Override
    public final Object invoke() {
        // Mode 0 launches the first test, and every other mode the second.
        switch (mode) {
            case 0:
                return DebugToolsCard.launchFirstTest(scope, test);
            default:
                return DebugToolsCard.launchSecondTest(scope, test);
        }
    }
}
