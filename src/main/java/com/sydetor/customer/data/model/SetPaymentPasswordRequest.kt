/*
 * Holds a payment password together with an SMS code, both plain strings.
 */
package com.sydetor.customer.data.model

data class SetPaymentPasswordRequest(
    val password: String,
    val smsCode: String
)
