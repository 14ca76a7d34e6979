/*
 * A serializable pair holding the remaining distance and estimated duration of a route in
 * progress.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CurrentRouteInfo(
    val remainingDistance: Int,     // 距终点剩余距离
    val estimatedDuration: Int      // 预计到达时间
)
