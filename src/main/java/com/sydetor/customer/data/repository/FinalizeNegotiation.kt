/*
 * Confirms the chosen driver and final price for an order's negotiation through the chat API. It
 * returns true on success and signals every failure by throwing an Exception with a user-facing
 * message.
 */
package com.sydetor.customer.data.repository

import android.util.Log
import com.sydetor.customer.data.model.FinalizeOrderRequest

/**
 * 确认选择司机
 * - 调用后端接口确认最终司机与最终金额
 */
suspend fun ChatRepositoryImpl.FinalizeNegotiation(
    orderId: String,
    chosenDriverId: String,
    finalPrice: Double
): Boolean {
    return try {
        Log.d("ChatRepositoryImpl", "Finalizing negotiation: order=$orderId, driver=$chosenDriverId, price=$finalPrice")

        val response = chatApiService.finalizeOrderNegotiation(
            orderId = orderId,
            request = FinalizeOrderRequest(
                chosenDriverId = chosenDriverId,
                finalPrice = finalPrice
            )
        )

        if (response.isSuccessful) {
            val api = response.body()
            // Success needs both a 2xx status and a body that passes isApiResponseSuccessful, and
            // a null body goes to that check as is.
            if (isApiResponseSuccessful(api)) {
                Log.d("ChatRepositoryImpl", "Negotiation finalized successfully")
                true
            } else {
                val msg = api?.message ?: "确认选择失败"
                Log.e("ChatRepositoryImpl", "Finalize negotiation failed - API returned error: $msg")
                throw Exception(msg)
            }
        } else {
            // An unlisted code such as 502 gets the generic text with the code appended.
            val statusMsg = when (response.code()) {
                401 -> "认证失败，请重新登录"
                403 -> "权限不足，无法确认选择"
                404 -> "订单或司机不存在"
                409 -> "议价状态异常，无法确认"
                500 -> "服务器内部错误，请稍后重试"
                else -> "网络请求失败 (${response.code()})"
            }
            Log.e("ChatRepositoryImpl", "Finalize negotiation HTTP error: ${response.code()}")
            throw Exception(statusMsg)
        }
    } catch (e: Exception) {
        Log.e("ChatRepositoryImpl", "Finalize negotiation exception", e)
        // This also catches the exceptions thrown in the branches above, so their messages reach
        // the caller with this prefix added again.
        throw Exception("确认选择失败: ${e.message}")
    }
}
