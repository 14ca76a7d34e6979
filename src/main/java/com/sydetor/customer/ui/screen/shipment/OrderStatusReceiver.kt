/*
 * Listens for order status broadcasts and passes their string extras straight to the shipment view
 * model.
 */
package com.sydetor.customer.ui.screen.shipment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 订单状态广播接收器
 */
internal class OrderStatusReceiver(
    private val model: CreateShipmentViewModel
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action matches no branch, so it is ignored; extras that are
        // missing arrive at the model as null.
        when (intent?.action) {
            "com.sydetor.customer.ORDER_STATUS_UPDATE" -> {
                val orderId = intent?.getStringExtra("order_id")
                val status = intent?.getStringExtra("status")
                val data = intent?.getStringExtra("data")

                model.onOrderStatusBroadcastReceived(orderId, status, data)
            }
        }
    }
}
