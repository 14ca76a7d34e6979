package com.sydetor.customer.domain.model

/** An estimated fee, in yuan. */
data class Fee(
    val amount: Double
)
