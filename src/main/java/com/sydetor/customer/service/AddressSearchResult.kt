package com.sydetor.customer.service

import com.sydetor.customer.data.model.AddressSuggestion

/**
 * 地址搜索结果
 */
data class AddressSearchResult(
    val suggestions: List<AddressSuggestion>
)
