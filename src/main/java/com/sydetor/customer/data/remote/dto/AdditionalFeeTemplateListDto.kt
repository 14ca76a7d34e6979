/*
 * Wraps the templates array of a template list response; the list may be null.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AdditionalFeeTemplateListDto(
    @SerializedName("templates") val templates: List<AdditionalFeeTemplateDto>? = emptyList()
)
