package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * 装卸车证据数据模型
 */
@Serializable
data class LoadingEvidence(
    @SerializedName("evidence_id") val evidenceId: Int,
    @SerializedName("evidence_type") val evidenceType: String,
    @SerializedName("file_url") val fileUrl: String,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerializedName("description") val description: String,
    @SerializedName("upload_time") val uploadTime: String,
    @SerializedName("location") val location: LocationInfo? = null,
    @SerializedName("metadata") val metadata: EvidenceMetadata? = null,
    @SerializedName("signer_info") val signerInfo: SignerInfo? = null
)
