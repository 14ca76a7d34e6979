package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Carries an optional integer as a value plus a Valid flag.
 */
data class NullInt32Dto(
    @SerializedName("Int32")
    val int32: Int? = null,

    @SerializedName("Valid")
    val valid: Boolean = false
)
