/*
 * Wraps each customer-side negotiation API call in a cold Flow that emits a single Result. Every
 * method builds its request and awaits one NegotiationApiService call. It then checks the HTTP
 * status, a non-null body and the body's own success marker, and turns each failed check into a
 * Result.failure with a message. Nothing is sent until the returned Flow is collected, and each
 * new collection sends the request again. The class keeps no state besides the injected service.
 */
package com.sydetor.customer.data.repository

import com.sydetor.customer.data.api.NegotiationApiService
import com.sydetor.customer.data.model.FinalizeNegotiationRequest
import com.sydetor.customer.data.model.NegotiationHistoryData
import com.sydetor.customer.data.model.NegotiationStatus
import com.sydetor.customer.data.model.PriceResponseRequest
import com.sydetor.customer.data.model.ResponseType

import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 议价仓库类
 * @功能 封装与议价相关的API调用
 * @依赖 NegotiationApiService
 */
@Singleton
class NegotiationRepository(
    private val negotiationApiService: NegotiationApiService
) {
    
    /**
     * 响应师傅议价
     * @param orderId 订单ID
     * @param offerId 议价链ID
     * @param responseType 客户响应类型
     * @param counterOfferPrice 还价金额
     * @param remarks 备注信息
     * @return 议价响应结果
     */
    suspend fun respondToPriceOffer(
        orderId: String,
        offerId: String,
        responseType: ResponseType,
        counterOfferPrice: Double? = null,
        remarks: String
    ): Flow<Result<Boolean>> = flow {
        // The outcome is computed as one expression and emitted afterward, so emit stays outside
        // the try and each collection emits exactly one value.
        val result: Result<Boolean> = try {
            // The order ID is sent as conversationId, and the enum is reduced to its value field
            // for the request.
            val request = PriceResponseRequest(
                conversationId = orderId,
                offerId = offerId,
                responseType = responseType.value,
                counterPrice = counterOfferPrice,
                remarks = remarks
            )
            
            // Failures are checked from the outside in: transport status first, then body
            // presence, then the code inside the body.
            val response = negotiationApiService.respondToPriceOffer(request)
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse != null) {
                    // A successful HTTP status is not enough: the body code must equal 0,
                    // otherwise the server's message becomes the failure text.
                    if (apiResponse.getCodeAsInt() == 0) {
                        Result.success(true)
                    } else {
                        Result.failure(Exception(apiResponse.message))
                    }
                } else {
                    Result.failure(Exception("响应数据为空"))
                }
            } else {
                // The status code goes into the message, so an HTTP 404 yields the failure text
                // "网络请求失败: 404".
                Result.failure(Exception("网络请求失败: ${response.code()}"))
            }
        } catch (e: Exception) {
            // Exceptions thrown while building the request or calling the service end here and are
            // emitted as the failure value rather than rethrown to the collector.
            Result.failure(e)
        }
        emit(result)
    }
    
    /**
     * 客户取消议价
     * @param negotiationId 议价ID
     * @param reason 取消原因
     * @return 取消结果
     */
    suspend fun cancelNegotiation(
        negotiationId: String,
        reason: String
    ): Flow<Result<Boolean>> = flow {
        val result: Result<Boolean> = try {
            // The reason is sent as a one-entry map with the key "reason", and the negotiation ID
            // is passed as a separate argument.
            val request = mapOf("reason" to reason)
            val response = negotiationApiService.cancelNegotiation(negotiationId, request)
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse != null) {
                    if (apiResponse.getCodeAsInt() == 0) {
                        Result.success(true)
                    } else {
                        Result.failure(Exception(apiResponse.message))
                    }
                } else {
                    Result.failure(Exception("响应数据为空"))
                }
            } else {
                Result.failure(Exception("网络请求失败: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
        emit(result)
    }
    
    /**
     * 获取议价状态
     * @param negotiationId 议价ID
     * @return 议价状态信息
     */
    suspend fun getNegotiationStatus(
        negotiationId: String
    ): Flow<Result<NegotiationStatus?>> = flow {
        val result: Result<NegotiationStatus?> = try {
            val response = negotiationApiService.getNegotiationStatus(negotiationId)
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse != null) {
                    if (apiResponse.getCodeAsInt() == 0) {
                        // data passes through unchecked, so a code of 0 with no data gives a
                        // success holding null, which the nullable result type allows.
                        Result.success(apiResponse.data)
                    } else {
                        Result.failure(Exception(apiResponse.message))
                    }
                } else {
                    Result.failure(Exception("响应数据为空"))
                }
            } else {
                Result.failure(Exception("网络请求失败: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
        emit(result)
    }
    
    /**
     * 获取议价历史记录
     * @param orderId 订单ID
     * @param negotiationId 议价ID
     * @return 议价历史记录
     */
    suspend fun getNegotiationHistory(
        orderId: String,
        negotiationId: String
    ): Flow<Result<NegotiationHistoryData>> = flow {
        val result: Result<NegotiationHistoryData> = try {
            // The fixed third argument "customer" is passed on every call, and only the two IDs
            // come from the caller.
            val response = negotiationApiService.getNegotiationHistory(orderId, negotiationId, "customer")
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse != null) {
                    // Unlike the other methods, this one judges the body by its success flag
                    // instead of a numeric code equal to 0.
                    if (apiResponse.success) {
                        Result.success(apiResponse.data)
                    } else {
                        Result.failure(Exception(apiResponse.message))
                    }
                } else {
                    Result.failure(Exception("响应数据为空"))
                }
            } else {
                Result.failure(Exception("网络请求失败: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
        emit(result)
    }
    
    /**
     * 订单定价最终确认
     * @param driverId 司机ID
     * @param orderId 订单ID
     * @param finalPrice 最终定价
     * @param remarks 确认说明
     * @return 确认结果
     */
    suspend fun finalizeNegotiation(
        orderId: String,
        driverId: String,
        finalPrice: Double,
        remarks: String
    ): Flow<Result<Boolean>> = flow {
        val result: Result<Boolean> = try {
            // The caller's driverId is sent as agreedDriverId. The signature takes orderId before
            // driverId, so positional callers must pass them in that order.
            val request = FinalizeNegotiationRequest(
                orderId = orderId,
                agreedDriverId = driverId,
                finalPrice = finalPrice,
                remarks = remarks
            )
            
            val response = negotiationApiService.finalizeNegotiation(request)
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse != null) {
                    if (apiResponse.getCodeAsInt() == 0) {
                        Result.success(true)
                    } else {
                        Result.failure(Exception(apiResponse.message))
                    }
                } else {
                    Result.failure(Exception("响应数据为空"))
                }
            } else {
                Result.failure(Exception("网络请求失败: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
        // After this single emission the flow completes, so collectors get one item and a normal
        // completion even when the item is a failure.
        emit(result)
    }
}
