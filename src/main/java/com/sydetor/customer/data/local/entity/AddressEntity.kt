package com.sydetor.customer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 地址本地实体
 */
@Entity(tableName = "addresses")
data class AddressEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val userId: Long,
    val name: String,
    val phoneNumber: String,
    val province: String,
    val city: String,
    val district: String,
    val detailAddress: String,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val isDefault: Boolean = false,
    val tag: String? = null,
    val createdAt: Long = System.currentTimeMillis()
)
