/*
 * Callable use case that passes a shipment request DTO unchanged to the repository.
 */
package com.sydetor.customer.domain.usecase.shipment

import app.api.ShipmentRepository
import com.sydetor.customer.data.remote.dto.CreateOrderRequestDto

/**
 * 创建货运订单用例
 */
class CreateShipmentUseCase(
    private val shipmentRepository: ShipmentRepository
) {
    /**
     * Returns whatever the repository's createShipment returns.
     */
    suspend operator fun invoke(dto: CreateOrderRequestDto) = shipmentRepository.createShipment(dto)
}
