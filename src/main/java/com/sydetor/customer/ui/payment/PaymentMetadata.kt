/*
 * Optional extra payment data, read from and written to JSON through Gson using snake_case keys.
 */
package com.sydetor.customer.ui.payment

import com.google.gson.annotations.SerializedName

data class PaymentMetadata(
    @SerializedName("driver_assigned") val driverAssigned: Boolean? = null,
    @SerializedName("additional_fee_id") val additionalFeeId: String? = null
)
