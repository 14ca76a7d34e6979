/*
 * Deferred debug action that starts or stops the MQTT customer service in a given coroutine scope
 * when invoked.
 */
package com.sydetor.customer.debug;

import O5.a_2;

import com.sydetor.customer.service.HiveMqttCustomerService;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceScopeProvider implements a_2 {
    public final int mode;
    public final CoroutineScope scope;
    public final HiveMqttCustomerService service;

    public ServiceScopeProvider(CoroutineScope scope, HiveMqttCustomerService service, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        // Mode 0 starts the service; any other value, not only 1, stops it.
        switch (mode) {
            case 0:
                return DebugToolsCard.launchServiceStart(scope, service);
            default:
                return DebugToolsCard.launchServiceStop(scope, service);
        }
    }
}
