/*
 * Parses approval-state strings into constants and never throws on bad input.
 */
package com.sydetor.customer.domain.model

enum class AdditionalFeeStatus(val rawValue: String) {
    PENDING("PENDING"),
    APPROVED("APPROVED"),
    REJECTED("REJECTED"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromRaw(value: String?): AdditionalFeeStatus {
            if (value.isNullOrBlank()) return UNKNOWN
            // Ignoring case, "Rejected" yields REJECTED; text that matches no rawValue yields
            // UNKNOWN.
            return values().find { it.rawValue.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
