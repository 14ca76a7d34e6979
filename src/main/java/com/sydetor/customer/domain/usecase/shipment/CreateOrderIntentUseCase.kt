/*
 * Exposes order-intent creation as a callable use case that forwards the request DTO unchanged to
 * the shipment repository.
 */
package com.sydetor.customer.domain.usecase.shipment

import app.api.ShipmentRepository
import com.sydetor.customer.data.remote.dto.CreateOrderRequestDto

class CreateOrderIntentUseCase(
    private val shipmentRepository: ShipmentRepository
) {
    /**
     * 创建订单意向
     * @param dto 订单请求数据
     */
    suspend operator fun invoke(dto: CreateOrderRequestDto) = shipmentRepository.createOrderIntent(dto)
}
