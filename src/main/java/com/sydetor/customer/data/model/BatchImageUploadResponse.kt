package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 批量图片上传响应模型
 */
data class BatchImageUploadResponse(
    @SerializedName("images")
    val images: List<ImageUploadResponse>,
    @SerializedName("failed")
    val failed: List<Int>? = null
)
