package com.sydetor.customer.data.repository

import android.util.Log

import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.remote.dto.CreateOrderRequestDto
import com.sydetor.customer.data.remote.dto.OrderIntentCreateResponseDto
import com.sydetor.customer.data.remote.dto.OrderIntentPaymentDto
import com.sydetor.customer.data.remote.dto.OrderIntentStatusDto
import com.sydetor.customer.domain.model.shipment.OrderIntentCreationResult
import com.sydetor.customer.domain.model.shipment.OrderIntentPayment
import com.sydetor.customer.domain.model.shipment.OrderIntentStatus
import com.sydetor.customer.domain.model.shipment.ShipmentOrder

import app.api.ShipmentRepository
import app.imagecompress.ApiResult

import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

class ShipmentRepositoryImpl(
    private val apiService: CustomerApiService
) : ShipmentRepository {
    
    /**
     * The parameter is nullable only so a null request is rejected with an Error before any
     * network call is made.
     */
    override suspend fun createShipment(orderDetails: CreateOrderRequestDto?): ApiResult<ShipmentOrder> {
        val request = orderDetails
        if (request == null) {
            return ApiResult.Error("Invalid orderDetails type for createShipmentOrder")
        }
        
        return try {
            Log.d("ShipmentRepo", "开始发送创建订单请求: api/v1/orders")
            Log.d("ShipmentRepo", "请求参数: $request")
            val response = apiService.createOrder(request)
            Log.d("ShipmentRepo", "创建订单API响应: isSuccessful=${response.isSuccessful}, code=${response.code()}")
            
            // body() is called again on the next line, and the non-null check here is what lets
            // the !! there succeed.
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                Log.d("ShipmentRepo", "创建订单响应体: $body")
                // A successful HTTP status alone is not enough: any other code, or a "0" code
                // without data, falls to the error branch.
                if (body.code == "0" && body.data != null) {
                    val d = body.data
                    // Server-assigned fields come from data, while addresses, service type and
                    // item totals come from the request. For example, items weighing 2.0 and 3.5
                    // kg with volumes null and 0.4 give totalWeightKg 5.5 and totalVolumeM3 0.4,
                    // and names "A" and null give itemsDescription "A, ".
                    val order = ShipmentOrder(
                        id = d.orderId,
                        orderNumber = d.orderSn,
                        originAddress = request.originAddress,
                        destinationAddress = request.destinationAddress,
                        itemsDescription = request.items.joinToString { it.name ?: "" },
                        totalWeightKg = request.items.sumOf { it.weightKg },
                        totalVolumeM3 = request.items.sumOf { it.volumeM3 ?: 0.0 },
                        serviceType = request.serviceType,
                        totalPrice = d.totalPrice,
                        payAmount = d.payAmount,
                        status = d.status,
                        matchedDriversCount = d.matchedDriversCount ?: 0,
                        driverMatchingMessage = d.driverMatchingMessage
                    )
                    Log.d("ShipmentRepo", "创建订单成功，订单ID: ${order.id}")
                    ApiResult.Success(order)
                } else {
                    // When the body carries no message, the fallback text includes the business
                    // code so the failure can still be told apart.
                    val errorMessage = body.message
                        ?: "创建订单失败 (Code: ${body.code})"
                    Log.e("ShipmentRepo", "创建订单API错误: $errorMessage")
                    ApiResult.Error(errorMessage)
                }
            } else {
                // The raw error body is read once here, logged and appended after a newline to the
                // returned message.
                val errorBody = response.errorBody()?.string()
                val errorMessage = response.message()
                    ?: "创建订单失败 (HTTP Code: ${response.code()})"
                Log.e("ShipmentRepo", "创建订单API错误: $errorMessage, 错误详情: $errorBody")
                ApiResult.Error("$errorMessage\n$errorBody")
            }
        } catch (e: SocketTimeoutException) {
            Log.e("ShipmentRepo", "创建订单请求超时: ${e.message}", e)
            ApiResult.Error("支付结果确认超时，系统暂未收到支付通知，请确认是否已完成支付或稍后重新尝试。")
        } catch (e: IOException) {
            Log.e("ShipmentRepo", "创建订单网络错误: ${e.message}", e)
            ApiResult.Error("网络连接错误: ${e.message}")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ShipmentRepo", "创建订单未知错误: ${e.message}", e)
            ApiResult.Error("创建订单时发生未知错误: ${e.message}")
        }
    }

    /**
     * Uses the same success rule as createShipment but skips the null check and logging, and on
     * HTTP failure it returns only the status message without the error body.
     */
    override suspend fun createOrderIntent(request: CreateOrderRequestDto): ApiResult<OrderIntentCreationResult> {
        return try {
            val response = apiService.createOrderIntent(request)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.code == "0" && body.data != null) {
                    ApiResult.Success(body.data.toDomain())
                } else {
                    ApiResult.Error(body.message ?: "创建订单意向失败 (Code: ${body.code})")
                }
            } else {
                val errorMessage = response.message()
                    ?: "创建订单意向失败 (HTTP ${response.code()})"
                ApiResult.Error(errorMessage)
            }
        } catch (e: SocketTimeoutException) {
            ApiResult.Error("请求超时，请检查网络后重试")
        } catch (e: IOException) {
            ApiResult.Error("网络连接错误: ${e.message}")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(
                "创建订单意向时发生未知错误: ${e.message}"
            )
        }
    }

    /**
     * Looks up an intent by the id that createOrderIntent returns, and can be called repeatedly
     * because each call is an independent request.
     */
    override suspend fun getOrderIntentStatus(intentId: Long): ApiResult<OrderIntentStatus> {
        return try {
            val response = apiService.getOrderIntentStatus(intentId)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.code == "0" && body.data != null) {
                    ApiResult.Success(body.data.toDomain())
                } else {
                    ApiResult.Error(body.message ?: "查询订单意向失败 (Code: ${body.code})")
                }
            } else {
                val errorMessage = response.message()
                    ?: "查询订单意向失败 (HTTP ${response.code()})"
                ApiResult.Error(errorMessage)
            }
        } catch (e: SocketTimeoutException) {
            ApiResult.Error("请求超时，请稍后重试")
        } catch (e: IOException) {
            ApiResult.Error("网络连接错误: ${e.message}")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(
                "查询订单意向状态时发生未知错误: ${e.message}"
            )
        }
    }

    /**
     * An intent created without payment details maps to a null payment instead of failing.
     */
    private fun OrderIntentCreateResponseDto.toDomain(): OrderIntentCreationResult {
        return OrderIntentCreationResult(
            intentId = intentId,
            reservedOrderNumber = reservedOrderNumber,
            payment = payment?.toDomain(),
            amount = amount,
            currency = currency
        )
    }

    /**
     * Copies every payment field unchanged, so any change to either class must be made in both.
     */
    private fun OrderIntentPaymentDto.toDomain(): OrderIntentPayment {
        return OrderIntentPayment(
            paymentId = paymentId,
            paymentType = paymentType,
            payUrl = payUrl,
            orderInfo = orderInfo,
            outTradeNo = outTradeNo,
            expireTime = expireTime,
            alipayEnvironment = alipayEnvironment
        )
    }

    /**
     * Copies the status fields one for one, so the domain model mirrors the DTO exactly.
     */
    private fun OrderIntentStatusDto.toDomain(): OrderIntentStatus {
        return OrderIntentStatus(
            intentId = intentId,
            status = status,
            reservedOrderNumber = reservedOrderNumber,
            orderId = orderId,
            orderNumber = orderNumber,
            paymentId = paymentId,
            failReason = failReason
        )
    }
}
