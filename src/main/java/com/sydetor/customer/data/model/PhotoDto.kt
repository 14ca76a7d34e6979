package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 照片数据
 */
data class PhotoDto(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("order_id")
    val orderId: Int = 0,
    @SerializedName("driver_id")
    val driverId: Int = 0,  // 司机ID
    @SerializedName("photo_url")
    val photoUrl: String = "",
    @SerializedName("photo_type")
    val photoType: String = "",
    @SerializedName("file_name")
    val fileName: String? = null,  // 文件名
    @SerializedName("file_size")
    val fileSize: Long = 0,  // 文件大小
    @SerializedName("description")
    val description: String? = null,  // 照片说明
    @SerializedName("task_node_id")
    val taskNodeId: Int? = null,  // 任务节点ID（关联节点）
    @SerializedName("upload_time")
    val uploadedAt: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null
)
