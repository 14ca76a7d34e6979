/*
 * Request body whose photo type and file URL are required, while thumbnail URL, capture time, memo
 * and extra-fee id default to null.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class PhotoRegisterRequest(
    @SerializedName("photoType") val photoType: String,
    @SerializedName("fileUrl") val fileUrl: String,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String? = null,
    @SerializedName("takenAt") val takenAt: Long? = null,
    @SerializedName("memo") val memo: String? = null,
    @SerializedName("extraFeeId") val extraFeeId: String? = null
)
