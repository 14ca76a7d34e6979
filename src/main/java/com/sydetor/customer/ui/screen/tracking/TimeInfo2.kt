/*
 * Holds a display time with an optional date and optional epoch milliseconds.
 */
package com.sydetor.customer.ui.screen.tracking

data class TimeInfo2(
    val date: String?,
    val time: String,
    val epochMillis: Long?
) {
    override fun toString(): String =
        "TimeInfo(date=$date, time=$time, epochMillis=$epochMillis)"
}
