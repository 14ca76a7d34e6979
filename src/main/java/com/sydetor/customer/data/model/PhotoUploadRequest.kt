package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 上传照片请求
 */
data class PhotoUploadRequest(
    @SerializedName("photoType")
    val photoType: String,
    @SerializedName("uploaderRole")
    val uploaderRole: String, // 上传方角色
    @SerializedName("fileName")
    val fileName: String, // 文件名
    @SerializedName("contentMd5")
    val contentMd5: String? = null // 可选的MD5校验
)
