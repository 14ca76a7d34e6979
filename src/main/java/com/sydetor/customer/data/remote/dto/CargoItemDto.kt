package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 货物项DTO
 */
data class CargoItemDto(
    @SerializedName("name")
    val name: String? = null, // 货物名称
    @SerializedName("weight_kg")
    val weightKg: Double, // 重量
    @SerializedName("volume_m3")
    val volumeM3: Double? = null, // 体积
    @SerializedName("quantity")
    val quantity: Int, // 数量
    @SerializedName("max_length_cm")
    val maxLengthCm: Double? = null, // 最大长度(厘米)
    @SerializedName("max_width_cm")
    val maxWidthCm: Double? = null, // 最大宽度(厘米)
    @SerializedName("max_height_cm")
    val maxHeightCm: Double? = null, // 最大高度(厘米)
    @SerializedName("remarks")
    val remarks: String? = null // 备注
)
