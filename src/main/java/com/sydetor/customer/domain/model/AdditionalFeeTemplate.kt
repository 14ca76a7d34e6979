/*
 * A predefined fee option with a typed category, an optional default amount and description, a
 * sort key and an active flag.
 */
package com.sydetor.customer.domain.model

data class AdditionalFeeTemplate(
    val id: Long,
    val templateCode: String,
    val templateName: String,
    val feeType: AdditionalFeeType,
    val defaultAmount: Double?,
    val description: String?,
    val sortOrder: Int,
    val isActive: Boolean
)
