/*
 * Callable use case that looks up an order intent's status by id through the shipment repository.
 */
package com.sydetor.customer.domain.usecase.shipment

import app.api.ShipmentRepository

class GetOrderIntentStatusUseCase(
    private val shipmentRepository: ShipmentRepository
) {
    /**
     * 获取订单意向状态
     * @param orderId 订单ID
     */
    suspend operator fun invoke(orderId: Long) = shipmentRepository.getOrderIntentStatus(orderId)
}
