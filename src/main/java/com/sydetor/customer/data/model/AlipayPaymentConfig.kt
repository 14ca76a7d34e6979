/*
 * Holds Alipay payment settings read by Gson; enabled defaults to true and description to empty,
 * while environment and isSandbox stay null when absent.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class AlipayPaymentConfig(
    @SerializedName("appId") val appId: String,
    @SerializedName("partnerId") val partnerId: String,
    @SerializedName("enabled") val enabled: Boolean = true,
    @SerializedName("description") val description: String = "",
    @SerializedName("environment") val environment: String? = null,
    @SerializedName("isSandbox") val isSandbox: Boolean? = null,
)
