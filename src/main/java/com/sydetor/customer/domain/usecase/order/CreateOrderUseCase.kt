package com.sydetor.customer.domain.usecase.order

import app.api.OrderService

/**
 * 创建订单用例
 */
class CreateOrderUseCase(
    private val orderRepository: OrderService
) {
}
