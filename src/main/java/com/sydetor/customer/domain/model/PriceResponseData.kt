package com.sydetor.customer.domain.model

/**
 * 货主价格响应数据
 */
data class PriceResponseData(
    val offerId: String,
    val responseType: PriceResponseType,
    val counterPrice: Double? = null,
    val remarks: String,
    val responseRound: Int
)
