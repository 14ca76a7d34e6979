/*
 * Parameters for looking up an order's trajectory, with optional null time bounds.
 */
package com.sydetor.customer.data.model

data class TrajectoryQueryRequest(
    val orderId: String,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val simplified: Boolean = false,
    val processOption: Int = 1
)
