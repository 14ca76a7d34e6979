/*
 * Holds payment summary counts and totals that Gson maps from snake_case JSON keys, plus
 * MonthlyPayment entries for the monthly trend.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads each property through its SerializedName key, so renaming a Kotlin property leaves
 * its JSON key unchanged.
 */
data class PaymentStatistics(
    @SerializedName("total_orders") val totalOrders: Int,
    @SerializedName("total_amount") val totalAmount: Double,
    @SerializedName("completed_orders") val completedOrders: Int,
    @SerializedName("pending_orders") val pendingOrders: Int,
    @SerializedName("monthly_trend") val monthlyTrend: List<MonthlyPayment>
)
