/*
 * Groups order creation states under three checks: whether a new order may be started, whether an
 * order already exists, and whether an operation is running. No state passes both of the first two
 * checks, and any state not listed fails all three. PAYMENT_FAILED allows a new order, while
 * PAYMENT_FAILED_ORDER_EXISTS counts as an existing order.
 */
package com.sydetor.customer.domain.model

/**
 * 检查是否可以创建新订单
 *
 * 只有在以下状态才可以创建新订单：
 * - NOT_STARTED: 初始未创建
 * - CREATION_FAILED: 创建失败
 * - CANCELLED: 已取消
 * - PAYMENT_FAILED: 支付失败
 * - PAYMENT_TIMEOUT: 支付超时
 */
val OrderCreationState.canCreateNewOrder: Boolean
    get() = this == OrderCreationState.NOT_STARTED ||
        this == OrderCreationState.CREATION_FAILED ||
        this == OrderCreationState.CANCELLED ||
        this == OrderCreationState.PAYMENT_FAILED ||
        this == OrderCreationState.PAYMENT_TIMEOUT

/**
 * 检查是否已有订单存在
 */
val OrderCreationState.hasExistingOrder: Boolean
    get() = this == OrderCreationState.CREATED_PENDING_PAYMENT ||
        this == OrderCreationState.PAYMENT_IN_PROGRESS ||
        this == OrderCreationState.PAYMENT_SUCCESS ||
        this == OrderCreationState.PAYMENT_FAILED_ORDER_EXISTS ||
        this == OrderCreationState.CASH_ON_DELIVERY_SELECTED

/**
 * 检查是否正在进行操作
 */
fun OrderCreationState.isInProgress(): Boolean {
    // CREATING passes only this check, while PAYMENT_IN_PROGRESS also counts as an existing order.
    return this == OrderCreationState.CREATING || this == OrderCreationState.PAYMENT_IN_PROGRESS
}
