package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * Image upload response model
 */
data class ImageUploadResponse(
    @SerializedName("url")
    val url: String,
    
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String,
    
    @SerializedName("file_size")
    val fileSize: Long,
    
    @SerializedName("mime_type")
    val mimeType: String,
    
    @SerializedName("width")
    val width: Int? = null,
    
    @SerializedName("height")
    val height: Int? = null
)
