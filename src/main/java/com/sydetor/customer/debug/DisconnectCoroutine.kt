/*
 * Exposes the MQTT service's disconnect call as a single suspend run method.
 */
package com.sydetor.customer.debug

import com.sydetor.customer.service.HiveMqttCustomerService

internal class DisconnectCoroutine(private val service: HiveMqttCustomerService) {
    suspend fun run() {
        service.disconnect()
    }
}
