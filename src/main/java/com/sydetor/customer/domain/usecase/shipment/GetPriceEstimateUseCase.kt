package com.sydetor.customer.domain.usecase.shipment

import app.api.ShipmentRepository

/**
 * 获取价格预估用例
 */
class GetPriceEstimateUseCase(
    private val shipmentRepository: ShipmentRepository
) {
}
