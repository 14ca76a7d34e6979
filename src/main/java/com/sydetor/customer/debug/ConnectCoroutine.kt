/*
 * Exposes the MQTT service's connect call as a single suspend run method.
 */
package com.sydetor.customer.debug

import com.sydetor.customer.service.HiveMqttCustomerService

internal class ConnectCoroutine(private val service: HiveMqttCustomerService) {
    suspend fun run() {
        service.connect()
    }
}
