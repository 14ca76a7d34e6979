/*
 * Pairs an order id with optional route segments toward pickup and delivery, read from snake_case
 * JSON.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class OrderNavigationRoutes(
    @SerializedName("order_id") val orderId: Long,
    @SerializedName("to_pickup") val toPickup: NavigationRouteSegment? = null,
    @SerializedName("to_delivery") val toDelivery: NavigationRouteSegment? = null,
)
