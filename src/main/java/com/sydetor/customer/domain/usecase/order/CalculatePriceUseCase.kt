package com.sydetor.customer.domain.usecase.order

import app.api.OrderService

/**
 * 计算运费用例
 */
class CalculatePriceUseCase(
    private val orderRepository: OrderService
) {
}
