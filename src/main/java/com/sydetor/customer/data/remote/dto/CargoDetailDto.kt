/*
 * Describes one cargo entry parsed by Gson from snake_case JSON keys, for example weight_kg into
 * weightKg.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Omitted arguments default to weight 0.0, quantity 1 and not fragile; the rest default to null.
 */
data class CargoDetailDto(
    @SerializedName("name")
    val name: String? = null, // 货物名称
    @SerializedName("weight_kg")
    val weightKg: Double = 0.0, // 重量
    @SerializedName("volume_m3")
    val volumeM3: Double? = null, // 体积
    @SerializedName("quantity")
    val quantity: Int = 1, // 数量
    @SerializedName("remarks")
    val remarks: String? = null, // 备注
    @SerializedName("cargo_value")
    val cargoValue: Double? = null, // 货物价值
    @SerializedName("is_fragile")
    val isFragile: Boolean = false // 是否易碎
)
