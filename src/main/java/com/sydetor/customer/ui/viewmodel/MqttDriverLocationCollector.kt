/*
 * Passes each MQTT driver location message unchanged to the view model's handler, with no
 * filtering or logging here.
 */
package com.sydetor.customer.ui.viewmodel

import com.sydetor.customer.service.HiveMqttCustomerService
import kotlinx.coroutines.flow.FlowCollector

internal class MqttDriverLocationCollector(
    private val model: OrderTrackingV2ViewModel
) : FlowCollector<HiveMqttCustomerService.DriverLocationMessage> {
    override suspend fun emit(value: HiveMqttCustomerService.DriverLocationMessage) {
        model.handleMqttDriverLocationUpdate(value)
    }
}
