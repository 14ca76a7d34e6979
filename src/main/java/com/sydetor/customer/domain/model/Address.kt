package com.sydetor.customer.domain.model

import com.google.gson.annotations.SerializedName

/**
 * 地址实体
 */
data class Address(
    @SerializedName("id")
    val id: Long = 0,
    
    @SerializedName("address_type")
    val addressType: String,
    
    @SerializedName("contact_name")
    val name: String,
    
    @SerializedName("phone_number")
    val phoneNumber: String,
    
    @SerializedName("province")
    val province: String,
    
    @SerializedName("city")
    val city: String,
    
    @SerializedName("district")
    val district: String,
    
    @SerializedName("street_address")
    val detailAddress: String,
    
    @SerializedName("latitude")
    val latitude: Double?,
    
    @SerializedName("longitude")
    val longitude: Double?,
    
    @SerializedName("is_default_sender")
    val isDefaultSender: Boolean = false,
    
    @SerializedName("is_default_receiver")
    val isDefaultReceiver: Boolean = false,
    
    val tag: String? = null,
    val createdAt: Long = System.currentTimeMillis()
)
