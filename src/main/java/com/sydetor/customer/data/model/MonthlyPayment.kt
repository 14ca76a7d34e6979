/*
 * One month's order count and total amount, mapped to snake_case JSON keys.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class MonthlyPayment(
    @SerializedName("month")
    val month: String,
    @SerializedName("order_count")
    val orderCount: Int,
    @SerializedName("total_amount")
    val totalAmount: Double
)
