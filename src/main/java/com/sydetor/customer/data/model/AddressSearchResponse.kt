package com.sydetor.customer.data.model

/**
 * 地址搜索响应数据类
 */
data class AddressSearchResponse(
    val query: String,
    val suggestions: List<AddressSuggestion>,
    val hasMore: Boolean = false,
    val searchTime: Long? = null
)
