/*
 * Holds one timeline entry's title, optional time and completion flags.
 */
package com.sydetor.customer.ui.screen.order

data class TimelineEvent(
    val title: String,
    val time: String?,
    val isCompleted: Boolean,
    val nextCompleted: Boolean,
)
