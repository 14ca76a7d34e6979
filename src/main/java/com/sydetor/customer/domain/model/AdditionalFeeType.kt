/*
 * Lists fee categories with their wire strings; fromRaw turns incoming text into one and defaults
 * to UNKNOWN.
 */
package com.sydetor.customer.domain.model

enum class AdditionalFeeType(val rawValue: String) {
    WAITING("WAITING"),
    EMPTY_RUN("EMPTY_RUN"),
    VEHICLE_HOLD("VEHICLE_HOLD"),
    CUSTOM("CUSTOM"),
    OTHER("OTHER"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromRaw(value: String?): AdditionalFeeType {
            if (value.isNullOrBlank()) return UNKNOWN
            // The match ignores case, so "empty_run" gives EMPTY_RUN; a misspelling gives UNKNOWN,
            // not OTHER.
            return values().find { it.rawValue.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
