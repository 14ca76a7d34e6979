package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Carries an optional number as a value plus a Valid flag.
 */
data class NullFloat64Dto(
    @SerializedName("Float64")
    val float64: Double? = null,

    @SerializedName("Valid")
    val valid: Boolean = false
)
