/*
 * Pairs an additional fee type with its label and optional description.
 */
package com.sydetor.customer.ui.screen.order

import com.sydetor.customer.domain.model.AdditionalFeeType

data class TypeOption(
    val type: AdditionalFeeType,
    val label: String,
    val description: String?,
)
