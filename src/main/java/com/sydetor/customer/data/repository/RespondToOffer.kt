/*
 * Sends the customer's answer to a driver's price offer for an order and returns true only when
 * both the HTTP call and the API envelope succeed. Every failure ends in an exception instead of
 * false: an API-level error, an HTTP status, or a thrown call. All of these pass through the catch
 * block, so callers always get a message prefixed with 回应报价失败.
 */
package com.sydetor.customer.data.repository

import android.util.Log
import com.sydetor.customer.data.model.RespondToOfferRequest
import com.sydetor.customer.domain.model.PriceResponseType

/**
 * 响应司机报价
 *
 * 负责向后端发送司机报价响应请求
 */
suspend fun respondToOffer(
    orderId: String,
    driverId: String,
    responseType: PriceResponseType,
    repository: ChatRepositoryImpl,
    price: Double?,
    comment: String
): Boolean {
    return try {
        Log.d("ChatRepositoryImpl", "Responding to driver offer: order=$orderId, driver=$driverId, type=$responseType")

        // The enum constant's name is sent as the response type string, so renaming a
        // PriceResponseType constant changes what the server receives.
        val request = RespondToOfferRequest(
            driverId = driverId,
            responseType = responseType.name,
            price = price,
            message = comment
        )

        val response = repository.chatApiService.respondToDriverOffer(orderId, request)

        if (response.isSuccessful) {
            val apiResponse = response.body()
            if (repository.isApiResponseSuccessful(apiResponse)) {
                Log.d("ChatRepositoryImpl", "Driver offer response sent successfully")
                true
            } else {
                val errorMessage = apiResponse?.message ?: "回应报价失败"
                Log.e("ChatRepositoryImpl", "Respond to offer failed - API returned error: $errorMessage")
                throw Exception(errorMessage)
            }
        } else {
            // For example, a 409 is thrown here and then rewrapped by the outer catch as 回应报价失败:
            // 议价已结束，无法回应.
            val errorMessage = when (response.code()) {
                401 -> "认证失败，请重新登录"
                403 -> "权限不足，无法回应报价"
                404 -> "订单或司机不存在"
                409 -> "议价已结束，无法回应"
                500 -> "服务器内部错误，请稍后重试"
                else -> "网络请求失败 (${response.code()})"
            }
            Log.e("ChatRepositoryImpl", "Respond to offer HTTP error: ${response.code()}")
            throw Exception(errorMessage)
        }
    } catch (e: Exception) {
        Log.e("ChatRepositoryImpl", "Respond to offer exception", e)
        throw Exception("回应报价失败: ${e.message}")
    }
}
