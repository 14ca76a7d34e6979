package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * 货物信息模型
 */
@Serializable
data class CargoInfo(
    @SerializedName("cargoTypeId")
    val cargoTypeId: Int = 0, // 货物类型ID
    
    @SerializedName("name")
    val name: String = "", // 名称
    
    @SerializedName("weight")
    val weight: Double, // 重量
    
    @SerializedName("volume")
    val volume: Double, // 体积
    
    @SerializedName("quantity")
    val quantity: Int = 0, // 数量
    
    @SerializedName("isFragile")
    val isFragile: Boolean = false, // 是否易碎
    
    @SerializedName("isInsured")
    val isInsured: Boolean = false, // 是否投保
    
    @SerializedName("insuredValue")
    val insuredValue: Double = 0.0, // 保价金额
    
    @SerializedName("description")
    val description: String = "", // 货物描述
    
    @SerializedName("specialNeeds")
    val specialNeeds: String = ""
)
