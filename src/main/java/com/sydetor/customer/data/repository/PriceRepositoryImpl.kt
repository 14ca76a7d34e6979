/*
 * Implements PriceService by calling CustomerApiService for price quotes and order price
 * breakdowns. Each call is a cold Flow that first emits Pending and then a Success or an Error.
 * Domain requests are mapped to DTOs, and a response is accepted only when the HTTP call
 * succeeded, the envelope code is "0" and data is present; that data is then mapped back to domain
 * models. Non-2xx responses go through parseErrorResponse, and exceptions are turned into Error
 * results. The Gson instance is the only state shared between calls.
 */
package com.sydetor.customer.data.repository

import android.util.Log
import app.api.PriceService
import app.imagecompress.ApiResult
import com.google.gson.Gson
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.remote.dto.BaseResponseDto
import com.sydetor.customer.data.remote.dto.PriceBreakdownV2Dto
import com.sydetor.customer.data.remote.dto.PriceCalculationV2RequestDto
import com.sydetor.customer.data.remote.dto.PriceCalculationV2ResponseDto
import com.sydetor.customer.data.remote.dto.PriceCargoItemDto
import com.sydetor.customer.data.remote.dto.StopPointDto
import com.sydetor.customer.domain.model.AdditionalFeeItem
import com.sydetor.customer.domain.model.DiscountDetailItem
import com.sydetor.customer.domain.model.PriceBreakdownV2
import com.sydetor.customer.domain.model.PriceCalculationV2Request
import com.sydetor.customer.domain.model.PriceCalculationV2Response
import retrofit2.Response
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 价格计算仓库实现（支持 V2 计价）
 *
 * 提供真实 API 对接的价格计算功能：
 * - 解析服务器返回的 code 和 message
 *
 * @property apiService 客户端 API 服务
 */
@Singleton
class PriceRepositoryImpl(
    private val apiService: CustomerApiService
) : PriceService {

    /**
     * Used only by parseErrorResponse to read the server's JSON error envelope out of a non-2xx
     * response body.
     */
    private val gson = Gson()

    /**
     * 解析错误响应
     *
     * 从 Response 的 errorBody 中提取 code 和 message。
     * 当 errorBody 不可用时，根据 HTTP 状态码返回默认文案。
     *
     * @param apiResponse Retrofit 响应对象
     * @return 错误结果（包含 code 和 message）
     */
    private fun <T> parseErrorResponse(apiResponse: Response<T>): ErrorResult {
        // Everything that can throw here (reading the body, or Gson on malformed JSON) is logged
        // and swallowed, so the status-code fallback below is still reached. errorBody().string()
        // consumes the OkHttp body, so it can be read only once per response.
        try {
            // 尝试从 errorBody 提取服务器返回的 code 和 message
            val errorBody = apiResponse.errorBody()?.string()
            if (!errorBody.isNullOrEmpty()) {
                Log.d(TAG, "解析错误响应体: $errorBody")
                val errorResponse = gson.fromJson(errorBody, BaseResponseDto::class.java)
                // The server's code is used only when the message is non-empty. For example,
                // {"code":"X","message":"M"} yields ErrorResult("X","M"), but a code with an empty
                // message falls through to the status text and loses the code.
                if (errorResponse != null && !errorResponse.message.isNullOrEmpty()) {
                    return ErrorResult(
                        code = errorResponse.code,
                        message = errorResponse.message
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "解析错误响应体失败", e)
        }

        // errorBody 不可用时，根据 HTTP 状态码返回默认文案
        val defaultMessage = when (apiResponse.code()) {
            401 -> "请先登录"
            403 -> "暂无权限访问"   // 无权限
            404 -> "请求的资源不存在"
            422 -> "请求参数有误，请检查后重试"
            500 -> "服务器繁忙，请稍后重试"
            else -> "请求失败(${apiResponse.code()})，请稍后重试"
        }
        // A null code tells callers that no server error code was available, only the HTTP status.
        return ErrorResult(code = null, message = defaultMessage)
    }

    /**
     * 将 PriceCalculationV2Request 转换为 PriceCalculationV2RequestDto
     */
    private fun mapToRequestDto(request: PriceCalculationV2Request): PriceCalculationV2RequestDto {
        // Field-by-field copy of the domain request. Items are always sent as a list, possibly
        // empty, while an empty stops list is turned into null rather than sent as [].
        return PriceCalculationV2RequestDto(
            originLat = request.originLat,
            originLng = request.originLng,
            destinationLat = request.destinationLat,
            destinationLng = request.destinationLng,
            serviceType = request.serviceType,
            items = request.items.map { item ->
                PriceCargoItemDto(
                    name = item.name,
                    weightKg = item.weightKg,
                    volumeM3 = item.volumeM3,
                    quantity = item.quantity,
                    remarks = item.remarks
                )
            },
            stops = request.stops.map { stop ->
                StopPointDto(
                    lat = stop.lat,
                    lng = stop.lng,
                    stopType = stop.stopType
                )
            }.ifEmpty { null },
            scheduledTime = request.scheduledTime,
            couponCode = request.couponCode,
            customerId = request.customerId,
            regionCode = request.regionCode,
            vehicleTypeId = request.vehicleTypeId
        )
    }

    /**
     * 将 PriceCalculationV2ResponseDto 转换为 PriceCalculationV2Response
     */
    private fun mapToDomainModel(dto: PriceCalculationV2ResponseDto): PriceCalculationV2Response {
        // additionalFees and discountDetails become empty lists when the server omits them, so the
        // domain model's lists are non-null. The breakdown is passed straight to
        // mapBreakdownToDomainModel, which accepts only a non-null DTO.
        return PriceCalculationV2Response(
            totalPrice = dto.totalPrice,
            finalPrice = dto.finalPrice,
            currency = dto.currency,
            billingWeightKg = dto.billingWeightKg,
            estimatedDistanceKm = dto.estimatedDistanceKm,
            estimatedDurationMin = dto.estimatedDurationMin,
            priceBreakdownV2 = mapBreakdownToDomainModel(dto.priceBreakdownV2),
            basePrice = dto.basePrice,
            weightSurcharge = dto.weightSurcharge,
            volumeSurcharge = dto.volumeSurcharge,
            serviceFee = dto.serviceFee,
            additionalFeeItems = dto.additionalFees?.map { fee ->
                AdditionalFeeItem(
                    name = fee.name,
                    amount = fee.amount,
                    type = fee.type
                )
            } ?: emptyList(),
            discountDetails = dto.discountDetails?.map { item ->
                DiscountDetailItem(
                    name = item.name,
                    amount = item.amount,
                    couponCode = item.couponCode
                )
            } ?: emptyList(),
            remarks = dto.remarks
        )
    }

    /**
     * 将 PriceBreakdownV2Dto 转换为 PriceBreakdownV2
     */
    private fun mapBreakdownToDomainModel(dto: PriceBreakdownV2Dto): PriceBreakdownV2 {
        // Plain one-to-one copy, shared by the quote mapping and getOrderPriceBreakdownV2. A new
        // breakdown field must be added here to reach either path.
        return PriceBreakdownV2(
            bookId = dto.bookId,
            bookName = dto.bookName,
            segmentId = dto.segmentId,
            weightRange = dto.weightRange,
            basePrice = dto.basePrice,
            baseKm = dto.baseKm,
            perKg = dto.perKg,
            perKm = dto.perKm,
            perTkm = dto.perTkm,
            minCharge = dto.minCharge,
            weightDelta = dto.weightDelta,
            distanceDelta = dto.distanceDelta,
            weightPrice = dto.weightPrice,
            distancePrice = dto.distancePrice,
            tkmPrice = dto.tkmPrice,
            corePrice = dto.corePrice,
            minChargeAdjust = dto.minChargeAdjust,
            priceSource = dto.priceSource
        )
    }

    /**
     * 调用价格计算 V2 API
     */
    override suspend fun calculatePriceV2(request: PriceCalculationV2Request): Flow<ApiResult<PriceCalculationV2Response>> = flow {
        // Pending is emitted before any mapping or network work, so a collector can show loading
        // state immediately.
        emit(ApiResult.Pending())

        Log.d(TAG, "开始V2计价请求: $request")
        try {
            val requestDto = mapToRequestDto(request)
            val response = apiService.calculatePriceV2(requestDto)

            if (response.isSuccessful) {
                val body = response.body()
                // All three conditions must hold for success. For example, HTTP 200 with code "1"
                // and data present still goes to the Error branch with the body's message and
                // code.
                if (body != null && body.code == "0" && body.data != null) {
                    val result = mapToDomainModel(body.data)
                    Log.d(TAG, "V2计价成功: totalPrice=${result.totalPrice}")
                    emit(ApiResult.Success(result))
                } else {
                    // When the body is null or has no message, the generic "计价失败" text is used,
                    // and the code is then null if the body itself is null.
                    val errorMsg = body?.message ?: "计价失败"
                    Log.e(TAG, "V2计价失败: $errorMsg")
                    emit(ApiResult.Error(errorMsg, code = body?.code))
                }
            } else {
                // 解析错误响应，取出服务器返回的错误码
                val errorResult = parseErrorResponse(response)
                // errorResult.code is null whenever parseErrorResponse fell back to the
                // HTTP-status message.
                Log.e(TAG, "V2计价请求失败: code=${errorResult.code}, message=${errorResult.message}")
                emit(ApiResult.Error(errorResult.message, code = errorResult.code))
            }
        } catch (e: java.io.IOException) {
            // IOException must be caught before Exception because it is a subclass. This network
            // Error carries a fixed message and no code.
            Log.e(TAG, "V2计价网络错误", e)
            emit(ApiResult.Error("网络连接错误，请检查网络设置"))
        } catch (e: Exception) {
            Log.e(TAG, "V2计价未知错误", e)
            // e.message can be null, which gives the text "计价失败: null".
            emit(ApiResult.Error("计价失败: ${e.message}"))
        }
    }.catch { e ->
        Log.e(TAG, "V2计价流异常", e)
        // The catch operator handles exceptions thrown upstream outside the inner try, such as
        // from the first emit or the log call before it, and maps them to the same Error shape.
        emit(ApiResult.Error("计价失败: ${e.message}"))
    }

    /**
     * 计算价格 V2（公开接口）
     *
     * @param request 价格计算请求
     * @return 异步结果流
     */
    override suspend fun calculatePriceV2Public(request: PriceCalculationV2Request): Flow<ApiResult<PriceCalculationV2Response>> = flow {
        // Same flow as calculatePriceV2 except that it calls apiService.calculatePriceV2Public.
        // Changes to the success or error handling need to be made in both methods to keep them
        // consistent.
        emit(ApiResult.Pending())

        Log.d(TAG, "开始V2公开计价请求: $request")
        try {
            val requestDto = mapToRequestDto(request)
            // Same request DTO as the non-public variant; only the endpoint differs.
            val response = apiService.calculatePriceV2Public(requestDto)

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.code == "0" && body.data != null) {
                    val result = mapToDomainModel(body.data)
                    Log.d(TAG, "V2公开计价成功: totalPrice=${result.totalPrice}")
                    emit(ApiResult.Success(result))
                } else {
                    val errorMsg = body?.message ?: "计价失败"
                    Log.e(TAG, "V2公开计价失败: $errorMsg")
                    emit(ApiResult.Error(errorMsg, code = body?.code))
                }
            } else {
                // 解析错误响应，获取错误码
                val errorResult = parseErrorResponse(response)
                Log.e(TAG, "V2公开计价请求失败: code=${errorResult.code}, message=${errorResult.message}")
                emit(ApiResult.Error(errorResult.message, code = errorResult.code))
            }
        } catch (e: java.io.IOException) {
            Log.e(TAG, "V2公开计价网络错误", e)
            emit(ApiResult.Error("网络连接错误，请检查网络设置"))
        } catch (e: Exception) {
            Log.e(TAG, "V2公开计价未知错误", e)
            emit(ApiResult.Error("计价失败: ${e.message}"))
        }
    }.catch { e ->
        Log.e(TAG, "V2公开计价流异常", e)
        emit(ApiResult.Error("计价失败: ${e.message}"))
    }

    /**
     * 获取订单价格明细 V2
     */
    override suspend fun getOrderPriceBreakdownV2(orderId: String): Flow<ApiResult<PriceBreakdownV2>> = flow {
        // Fetches an existing order's breakdown by orderId instead of computing a quote, so it
        // maps through mapBreakdownToDomainModel alone.
        emit(ApiResult.Pending())

        Log.d(TAG, "获取订单V2价格明细: orderId=$orderId")
        try {
            val response = apiService.getOrderPriceBreakdownV2(orderId)

            if (response.isSuccessful) {
                val body = response.body()
                // Uses the same acceptance rule as the quote methods: HTTP success, code "0" and
                // non-null data.
                if (body != null && body.code == "0" && body.data != null) {
                    val result = mapBreakdownToDomainModel(body.data)
                    Log.d(TAG, "获取订单V2价格明细成功")
                    emit(ApiResult.Success(result))
                } else {
                    val errorMsg = body?.message ?: "获取价格明细失败"
                    Log.e(TAG, "获取V2价格明细失败: $errorMsg")
                    // Unlike the quote methods, this Error is built without the server's code, so
                    // collectors can only see the message.
                    emit(ApiResult.Error(errorMsg))
                }
            } else {
                val errorResult = parseErrorResponse(response)
                Log.e(TAG, "获取V2价格明细请求失败: ${errorResult.message}")
                // Only the message from parseErrorResponse is passed on; errorResult.code is
                // logged nowhere and not forwarded.
                emit(ApiResult.Error(errorResult.message))
            }
        } catch (e: java.io.IOException) {
            Log.e(TAG, "获取V2价格明细网络错误", e)
            // Same network-error text as the quote methods, with no code attached.
            emit(ApiResult.Error("网络连接错误，请检查网络设置"))
        } catch (e: Exception) {
            Log.e(TAG, "获取V2价格明细未知错误", e)
            emit(ApiResult.Error("获取价格明细失败: ${e.message}"))
        }
    }.catch { e ->
        Log.e(TAG, "获取V2价格明细流异常", e)
        // Upstream failures outside the inner try are reported with the same "获取价格明细失败" prefix as
        // the inner generic catch.
        emit(ApiResult.Error("获取价格明细失败: ${e.message}"))
    }

    companion object {
        /**
         * Log tag shared by every Log call in this class, including those in parseErrorResponse.
         */
        private const val TAG = "PriceRepositoryImpl"

        // ====== PRICING 错误码 ======
        private const val ERROR_CODE_PRICING_NOT_AVAILABLE = "PRICING_NOT_AVAILABLE"
        private const val ERROR_CODE_PRICING_WEIGHT_EXCEEDED = "PRICING_WEIGHT_EXCEEDED"
        private const val ERROR_CODE_PRICING_SERVICE_NOT_SUPPORTED = "PRICING_SERVICE_NOT_SUPPORTED"
        private const val ERROR_CODE_PRICING_REGION_NOT_SUPPORTED = "PRICING_REGION_NOT_SUPPORTED"
    }

    /**
     * 错误结果（内部辅助类）
     */
    data class ErrorResult(val code: String?, val message: String)
}
