package com.sydetor.customer.ui.screen.order

/**
 * 呼叫司机页地图上的附近司机；distance 单位为米
 */
data class NearbyDriver(
    val id: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val distance: Int,
    val rating: Float
)
