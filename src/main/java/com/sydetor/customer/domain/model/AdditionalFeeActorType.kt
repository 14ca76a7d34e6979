/*
 * Maps raw actor strings to enum constants, falling back to UNKNOWN.
 */
package com.sydetor.customer.domain.model

enum class AdditionalFeeActorType(val rawValue: String) {
    CUSTOMER("CUSTOMER"),
    DRIVER("DRIVER"),
    OPERATOR("OPERATOR"),
    ADMIN("ADMIN"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromRaw(value: String?): AdditionalFeeActorType {
            if (value.isNullOrBlank()) return UNKNOWN
            // The match ignores case, so "driver" gives DRIVER; null, blank or unmatched text
            // gives UNKNOWN.
            return values().find { it.rawValue.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
