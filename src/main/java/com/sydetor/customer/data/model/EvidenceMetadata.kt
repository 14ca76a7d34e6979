/*
 * Holds a file's size as a Long, its type string and an optional resolution; Gson reads these from
 * snake_case JSON keys.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class EvidenceMetadata(
    @SerializedName("file_size")
    val fileSize: Long,

    @SerializedName("file_type")
    val fileType: String,

    @SerializedName("resolution")
    val resolution: String? = null
)
