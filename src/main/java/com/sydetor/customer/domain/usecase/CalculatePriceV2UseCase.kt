/*
 * Checks a V2 price request locally and, if it passes, returns the PriceService flow for it. Both
 * entry points turn a validation failure into a one-item flow holding ApiResult.Error, so callers
 * collect a single type either way. They differ only in which service method they call.
 */
package com.sydetor.customer.domain.usecase

import app.imagecompress.ApiResult
import com.sydetor.customer.domain.model.PriceCalculationV2Response
import com.sydetor.customer.domain.model.PriceCalculationV2Request
import app.api.PriceService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CalculatePriceV2UseCase(
    private val priceRepository: PriceService
) {
    /**
     * Calling the use case as a function goes to calculatePriceV2, not to the public variant.
     */
    suspend operator fun invoke(request: PriceCalculationV2Request) = calculatePriceV2(request)

    /**
     * V2版本价格计算（公开接口）
     */
    suspend fun calculatePriceV2Public(request: PriceCalculationV2Request): Flow<ApiResult<PriceCalculationV2Response>> {
        // 验证请求参数
        val validationResult = validateRequest(request)
        if (validationResult.isFailure) {
            // exceptionOrNull() is non-null here because isFailure was checked; the fallback text
            // is used only when the exception has no message.
            return flowOf(ApiResult.Error(validationResult.exceptionOrNull()!!.message ?: "请求参数无效"))
        }
        
        return priceRepository.calculatePriceV2Public(request)
    }
    
    /**
     * V2版本价格计算
     */
    suspend fun calculatePriceV2(request: PriceCalculationV2Request): Flow<ApiResult<PriceCalculationV2Response>> {
        // 验证请求参数
        val validationResult = validateRequest(request)
        if (validationResult.isFailure) {
            return flowOf(ApiResult.Error(validationResult.exceptionOrNull()!!.message ?: "请求参数无效"))
        }
        
        return priceRepository.calculatePriceV2(request)
    }
    
    /**
     * 验证价格计算请求
     */
    fun validateRequest(request: PriceCalculationV2Request): Result<Unit> {
        return try {
            // 验证经纬度
            if (request.originLat < -90 || request.originLat > 90 || 
                request.originLng < -180 || request.originLng > 180) {
                return Result.failure(IllegalArgumentException("起点坐标无效"))
            }
            
            if (request.destinationLat < -90 || request.destinationLat > 90 || 
                request.destinationLng < -180 || request.destinationLng > 180) {
                return Result.failure(IllegalArgumentException("终点坐标无效"))
            }
            
            // 验证服务类型
            if (request.serviceType !in listOf("LTL", "FTL")) {
                // The match is exact and case-sensitive, so "ltl" is rejected.
                return Result.failure(IllegalArgumentException("服务类型必须是LTL或FTL"))
            }
            
            // 验证货物列表
            if (request.items.isEmpty()) {
                return Result.failure(IllegalArgumentException("至少需要一个货物项目"))
            }
            
            // A return inside this inline forEach leaves validateRequest itself, so only the first
            // bad field of the first bad item is reported. For example, an item with weight 0 and
            // volume 0 gives the weight message.
            request.items.forEach { item ->
                if (item.weightKg <= 0) {
                    return Result.failure(IllegalArgumentException("货物重量必须大于0"))
                }
                if (item.volumeM3 <= 0) {
                    return Result.failure(IllegalArgumentException("货物体积必须大于0"))
                }
                if (item.quantity <= 0) {
                    return Result.failure(IllegalArgumentException("货物数量必须大于0"))
                }
            }
            
            Result.success(Unit)
        } catch (e: Exception) {
            // Any exception raised while the checks read the request becomes a failed Result
            // instead of propagating.
            Result.failure(e)
        }
    }
}
