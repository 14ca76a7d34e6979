/*
 * Holds the idempotency key and creation time of one order attempt, with mutable order ID, state
 * and error fields for later updates. create() fills the key from the companion generator, and
 * isExpired() measures age against createdAt.
 */
package com.sydetor.customer.domain.model

/**
 * 订单创建令牌
 */
data class OrderCreationToken(
    /**
     * 幂等键
     */
    val idempotencyKey: String,
    
    /**
     * 令牌创建时间戳
     */
    val createdAt: Long = System.currentTimeMillis(),
    
    /**
     * 订单ID
     */
    var orderId: Long? = null,
    
    /**
     * 令牌状态
     */
    var state: OrderCreationState = OrderCreationState.NOT_STARTED,
    
    /**
     * 错误信息
     */
    var errorMessage: String? = null
) {
    companion object {
        /**
         * 生成新的幂等键
         */
        fun generateIdempotencyKey(): String {
            // The suffix range is inclusive, so keys end in a four-digit number, e.g.
            // "order_5000_1234".
            return "order_${System.currentTimeMillis()}_${(1000..9999).random()}"
        }
        
        /**
         * 创建新的订单创建令牌
         */
        fun create(): OrderCreationToken {
            return OrderCreationToken(
                idempotencyKey = generateIdempotencyKey()
            )
        }
    }
    
    /**
     * 检查令牌是否过期
     */
    fun isExpired(): Boolean {
        val expirationTime = 30 * 60 * 1000L // 30分钟过期
        // The comparison is strict, so with createdAt 0 a token is still valid at exactly
        // 1,800,000 ms and expires at 1,800,001.
        return System.currentTimeMillis() - createdAt > expirationTime
    }
}
