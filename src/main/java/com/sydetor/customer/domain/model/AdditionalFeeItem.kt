/*
 * A named fee amount with an optional raw type string that defaults to null.
 */
package com.sydetor.customer.domain.model

data class AdditionalFeeItem(
    val name: String,
    val amount: Double,
    val type: String? = null
)
