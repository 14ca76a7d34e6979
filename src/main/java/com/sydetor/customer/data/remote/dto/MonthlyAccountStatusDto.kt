/*
 * Gson model of a monthly account's authorization and credit figures, read from snake_case JSON
 * keys; hasAuthorization is the only non-nullable field, and the account and credit values are
 * nullable.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class MonthlyAccountStatusDto(
    @SerializedName("has_authorization") val hasAuthorization: Boolean,
    @SerializedName("account_id") val accountId: Long?,
    @SerializedName("credit_limit") val creditLimit: Double?,
    @SerializedName("credit_used") val creditUsed: Double?,
    @SerializedName("credit_available") val creditAvailable: Double?,
    @SerializedName("status") val status: String?,
    @SerializedName("operator_name") val operatorName: String?
)
