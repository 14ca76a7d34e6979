/*
 * Keeps the "Time" value as an unparsed String next to a "Valid" Boolean flag, whose constructor
 * defaults are null and false.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class NullTimeDto(
    @SerializedName("Time") val time: String? = null,
    @SerializedName("Valid") val valid: Boolean = false
)
