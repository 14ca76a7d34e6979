/*
 * Maps the JSON keys "String" and "Valid" onto a nullable string and a Boolean flag, whose
 * constructor defaults are null and false.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class NullStringDto(
    @SerializedName("String") val string: String? = null,
    @SerializedName("Valid") val valid: Boolean = false
)
