package com.sydetor.customer.data.repository

import android.util.Log
import com.sydetor.customer.domain.model.Order
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/** Loads one page of orders from the API and emits them as domain models. */
class OrderListFetchLambda(
    private val repository: OrderRepositoryImpl,
    private val page: Int,
    private val pageSize: Int,
    private val status: String?,
) : suspend FlowCollector<List<Order>>.() -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Order>>) {
        try {
            val response = repository.apiService.getOrderList(
                page = page,
                size = pageSize,
                status = status
            )

            // Both an HTTP success and a body code of "0" are needed, so a 200 reply with any
            // other code takes the error branch.
            if (response.isSuccessful && response.body()?.code == "0") {
                val orderList = response.body()?.data?.orders ?: emptyList()
                collector.emit(orderList.map { repository.toDomainModel(it) })
            } else {
                throw RuntimeException("获取订单列表失败：${response.body()?.message ?: response.errorMessage()}")
            }
        } catch (e: CancellationException) {
            // Rethrown unwrapped so coroutine cancellation is not reported as an order failure.
            throw e
        } catch (e: Exception) {
            Log.e("OrderRepository", "获取订单列表时发生错误", e)
            // The failure thrown above is also caught here, so it is logged and wrapped a second
            // time.
            throw RuntimeException("获取订单列表时发生错误：${e.message}", e)
        }
    }
}
