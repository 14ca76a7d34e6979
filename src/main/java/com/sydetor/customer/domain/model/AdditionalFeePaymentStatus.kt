/*
 * Converts raw payment-status strings to constants; null, blank or unrecognized values become
 * UNKNOWN instead of failing.
 */
package com.sydetor.customer.domain.model

enum class AdditionalFeePaymentStatus(val rawValue: String) {
    UNPAID("UNPAID"),
    PAID("PAID"),
    REFUNDED("REFUNDED"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromRaw(value: String?): AdditionalFeePaymentStatus {
            if (value.isNullOrBlank()) return UNKNOWN
            // "paid" matches PAID because case is ignored.
            return values().find { it.rawValue.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
