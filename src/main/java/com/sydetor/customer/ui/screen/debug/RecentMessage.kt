/*
 * Immutable record of one message; as a data class it compares equal when all five fields match.
 */
package com.sydetor.customer.ui.screen.debug

import app.push2.MessageSource

data class RecentMessage(
    val messageId: String,
    val source: MessageSource,
    val type: String,
    val title: String,
    val timestamp: Long
)
