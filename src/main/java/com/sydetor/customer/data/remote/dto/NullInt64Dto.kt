/*
 * Maps the JSON keys "Int64" and "Valid" onto a nullable Long and a Boolean flag, whose
 * constructor defaults are null and false.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class NullInt64Dto(
    @SerializedName("Int64") val int64: Long? = null,
    @SerializedName("Valid") val valid: Boolean = false
)
