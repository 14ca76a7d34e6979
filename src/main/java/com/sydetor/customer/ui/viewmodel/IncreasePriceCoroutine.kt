/*
 * Raises the price of an order and, on success, puts the calling screen back into its calling flow
 * with the server's new total.
 */
package com.sydetor.customer.ui.viewmodel

import android.util.Log
import com.sydetor.customer.ui.screen.order.CallingStatus
import kotlinx.coroutines.flow.update

/**
 * 加价
 */
internal suspend fun CallingDriverViewModel.IncreasePriceCoroutine(
    orderId: String,
    amount: Double
) {
    try {
        val result = orderRepository.increasePriceForOrder(
            orderId,
            amount,
            "",
            null
        )
        
        // Order matters here: the returned total is stored and the error cleared before the call
        // request is resent, and then the status returns to CALLING.
        result.onSuccess { priceIncrease ->
            // 使用服务端返回的最新价格更新界面
            _uiState.update { 
                it.copy(
                    currentPrice = priceIncrease.totalPrice,
                    error = null
                ) 
            }
            
            // 加价成功后，重新发送呼叫请求
            sendCallingRequest(orderId)
            
            // 将页面恢复到呼叫状态
            _uiState.update { it.copy(callingStatus = CallingStatus.CALLING) }
            
            // 重新启动定时广播和订单状态检查（未启动时才启动，避免重复）
            if (periodicBroadcastJob?.isActive != true) { startPeriodicBroadcast() }
            // The != true test also covers a job that was never created (null) as well as one that
            // has finished or been cancelled, so only a missing or stopped loop is restarted.
            if (orderStatusCheckJob?.isActive != true) { startOrderStatusCheck() }
            
            Log.d("CallingDriverVM", "加价成功: 原价${priceIncrease.originalPrice}${amount}${priceIncrease.totalPrice}")
        }.onFailure { exception ->
            _uiState.update { 
                it.copy(
                    error = "${exception.message}"
                ) 
            }
            Log.e("CallingDriverVM", "", exception)
        }
    } catch (e: Exception) {
        _uiState.update { 
            it.copy(error = "${e.message}") 
        }
        Log.e("CallingDriverVM", "", e)
    }
}
