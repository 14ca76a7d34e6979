/*
 * Holds one address suggestion with its display text, optional distance and type, plus read-only
 * aliases.
 */
package com.sydetor.customer.data.model

/**
 * 地址建议数据类
 */
data class AddressSuggestion(
    val title: String,
    val subtitle: String? = null,
    val address: AddressWithCoordinates,
    val distance: Int? = null,
    val type: SuggestionType = SuggestionType.SEARCH_RESULT
) {
    // 别名属性
    val text: String get() = title
    /**
     * Empty when no subtitle is set.
     */
    val subText: String get() = subtitle ?: ""
    val coordinates: AddressWithCoordinates get() = address
}
