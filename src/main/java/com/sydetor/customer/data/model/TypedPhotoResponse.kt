package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 带类型标记的照片列表响应
 */
data class TypedPhotoResponse(
    @SerializedName("photos")
    val photos: List<PhotoDto>,

    @SerializedName("type")
    val type: String
)
