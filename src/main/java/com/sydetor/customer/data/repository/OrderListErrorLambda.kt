package com.sydetor.customer.data.repository

import android.util.Log
import com.sydetor.customer.domain.model.Order
import kotlinx.coroutines.flow.FlowCollector

/** Logs an error raised in the order list flow and rethrows it wrapped. */
class OrderListErrorLambda : suspend (FlowCollector<List<Order>>, Throwable) -> Unit {
    /**
     * Nothing is emitted here, and rethrowing after logging keeps the flow failed.
     */
    override suspend fun invoke(collector: FlowCollector<List<Order>>, e: Throwable) {
        Log.e("OrderRepository", "Flow中发生错误", e)
        throw RuntimeException("获取订单列表时发生错误：${e.message}", e)
    }
}
