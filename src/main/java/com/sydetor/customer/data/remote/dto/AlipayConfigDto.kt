/*
 * Holds Alipay payment settings parsed from JSON by Gson, each property bound to the camel-case
 * key of the same name.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null with no default, so each must be supplied on construction.
 */
data class AlipayConfigDto(
    @SerializedName("appId")
    val appId: String, // 支付宝应用ID
    @SerializedName("partnerId")
    val partnerId: String, // 支付宝商家PID
    @SerializedName("enabled")
    val enabled: Boolean, // 是否启用支付宝支付
    @SerializedName("description")
    val description: String, // 配置描述
    @SerializedName("environment")
    val environment: String, // 环境标识
    @SerializedName("isSandbox")
    val isSandbox: Boolean, // 是否沙箱环境
    @SerializedName("gateway")
    val gateway: String // 支付网关
)
