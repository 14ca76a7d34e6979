/*
 * Fetches the negotiation view for an order and converts the DTO to the domain model. It returns
 * the model directly and throws an Exception with a user-facing message for API errors, HTTP
 * errors and call failures.
 */
package com.sydetor.customer.data.repository

import android.util.Log
import com.sydetor.customer.data.model.OrderNegotiationViewDto
import com.sydetor.customer.domain.model.OrderNegotiationView

/**
 * 获取议价信息
 */
suspend fun ChatRepositoryImpl.GetOrderNegotiation(orderId: String): OrderNegotiationView {
    return try {
        Log.d("ChatRepositoryImpl", "Getting order negotiation for order: $orderId")
        val response = chatApiService.getOrderNegotiation(orderId)

        if (response.isSuccessful) {
            val apiResponse = response.body()
            val negotiationDto: OrderNegotiationViewDto? = apiResponse?.data

            // The model is built only when the body passes the success check and its data is
            // non-null.
            if (isApiResponseSuccessful(apiResponse) && negotiationDto != null) {
                val negotiation = negotiationDto.toDomainModel()
                Log.d("ChatRepositoryImpl", "Order negotiation retrieved successfully")
                negotiation
            } else {
                val errorMessage = apiResponse?.message ?: "获取议价信息失败"
                Log.e("ChatRepositoryImpl", "Get order negotiation failed - API returned error: $errorMessage")
                throw Exception(errorMessage)
            }
        } else {
            // An unlisted status such as 502 yields the generic text with the code appended.
            val statusMsg = when (response.code()) {
                401 -> "认证失败，请重新登录"
                403 -> "权限不足，无法查看议价信息"
                404 -> "订单不存在或不支持议价"
                500 -> "服务器内部错误，请稍后重试"
                else -> "网络请求失败 (${response.code()})"
            }
            Log.e("ChatRepositoryImpl", "Get order negotiation HTTP error: ${response.code()}")
            throw Exception(statusMsg)
        }
    } catch (e: Exception) {
        Log.e("ChatRepositoryImpl", "Get order negotiation exception", e)
        // This also catches the exceptions thrown above. A new Exception is thrown, and the
        // original is only logged, not attached as its cause.
        throw Exception("获取议价信息失败: ${e.message}")
    }
}
