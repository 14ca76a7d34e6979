package com.sydetor.customer.data.model

/**
 * 照片显示项
 * 用于UI显示的照片信息
 */
data class PhotoDisplayItem(
    val id: Int,
    val orderId: Int,
    val driverId: Int,
    val photoUrl: String,
    val photoType: String,
    val photoTypeName: String,
    val fileName: String,
    val fileSize: Long,
    val description: String? = null,
    val taskNodeId: Int? = null,
    val uploadedAt: String,
    val displayTime: String
)
