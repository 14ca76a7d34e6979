/*
 * Fetches an order's photos, its photos of one type and its exception reports from
 * TrackingApiService, turning each reply into a Result. Each method runs on the IO dispatcher and
 * checks two layers: the HTTP status, then the body's envelope (isSuccess, data, message). Any
 * failed layer, null data or thrown exception becomes Result.failure, so callers only need to
 * handle a Result. Only getOrderPhotos logs to stdout and replaces a null photo list.
 */
package com.sydetor.customer.data.repository

import app.address.PhotoRepository
import com.sydetor.customer.data.api.TrackingApiService
import com.sydetor.customer.data.model.ExceptionReportListResponse
import com.sydetor.customer.data.model.PhotoListResponse
import com.sydetor.customer.data.model.PhotoType
import com.sydetor.customer.data.model.TypedPhotoResponse
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state besides the injected service, so one shared instance serves all callers.
 */
@Singleton
class PhotoRepositoryImpl(
    private val trackingApiService: TrackingApiService
) : PhotoRepository {
    override suspend fun getOrderPhotos(orderId: String): Result<PhotoListResponse> {
        println("PhotoRepositoryImpl: getOrderPhotos开始执行，orderId=${orderId}")
        // The network call runs on Dispatchers.IO; the caller suspends until the Result is ready.
        return withContext(Dispatchers.IO) {
            try {
                println("PhotoRepositoryImpl: 开始调用API服务")
                val response = trackingApiService.getOrderPhotos(orderId)
                println("PhotoRepositoryImpl: API调用完成，响应码=${response.code()}")
                
                if (response.isSuccessful) {
                    val apiResponse = response.body()
                    println("PhotoRepositoryImpl: 响应成功，apiResponse=${apiResponse}")
                    // A 2xx reply whose envelope reports failure still becomes a failure, carrying
                    // the server's message.
                    if (apiResponse != null && apiResponse.isSuccess()) {
                        val data = apiResponse.data
                        if (data != null) {
                            println("PhotoRepositoryImpl: 数据解析成功，照片数量=${data.photos?.size ?: 0}")
                            // 确保photos字段不为null
                            // 手动创建新的PhotoListResponse对象
                            val safeData = if (data.photos == null) {
                                // Callers always get a non-null photo list: data with null photos
                                // becomes a response with zero entries, while any other data is
                                // returned as is.
                                PhotoListResponse(emptyList())
                            } else {
                                data
                            }
                            Result.success(safeData)
                        } else {
                            println("PhotoRepositoryImpl: 响应成功但数据为空")
                            // Null data is reported as a failure, not as an empty success.
                            Result.failure(Exception("服务器响应成功但数据为空"))
                        }
                    } else {
                        println("PhotoRepositoryImpl: API响应失败，消息=${apiResponse?.message}")
                        Result.failure(Exception(apiResponse?.message ?: "获取照片失败"))
                    }
                } else {
                    println("PhotoRepositoryImpl: 网络请求失败，响应码=${response.code()}")
                    // The body is not read for non-2xx replies; the message carries only the
                    // status, e.g. a 404 gives "网络请求失败: 404".
                    Result.failure(Exception("网络请求失败: ${response.code()}"))
                }
            } catch (e: Exception) {
                // Exceptions thrown by the call or by reading the reply are returned unchanged
                // inside the failure after printing the stack trace.
                println("PhotoRepositoryImpl: 发生异常，错误=${e.message}")
                e.printStackTrace()
                Result.failure(e)
            }
        }
    }

    /**
     * Same checks as getOrderPhotos but with no logging and no null-list handling; the type is
     * sent as type.value.
     */
    override suspend fun getPhotosByType(orderId: String, type: PhotoType): Result<TypedPhotoResponse> = withContext(Dispatchers.IO) {
        try {
            val response = trackingApiService.getPhotosByType(orderId, type.value)
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse != null && apiResponse.isSuccess()) {
                    val data = apiResponse.data
                    if (data != null) {
                        Result.success(data)
                    } else {
                        Result.failure(Exception("服务器响应成功但数据为空"))
                    }
                } else {
                    Result.failure(Exception(apiResponse?.message ?: "获取照片失败"))
                }
            } else {
                Result.failure(Exception("网络请求失败: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getExceptionReports(orderId: String): Result<ExceptionReportListResponse> = withContext(Dispatchers.IO) {
        try {
            val response = trackingApiService.getExceptionReports(orderId)
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse != null && apiResponse.isSuccess()) {
                    val data = apiResponse.data
                    if (data != null) {
                        // The envelope's data is passed to the ExceptionReportListResponse
                        // constructor rather than returned directly.
                        Result.success(ExceptionReportListResponse(data))
                    } else {
                        Result.failure(Exception("服务器响应成功但数据为空"))
                    }
                } else {
                    // The fallback message here differs from the photo methods, so the failure
                    // text shows which request failed.
                    Result.failure(Exception(apiResponse?.message ?: "获取异常报告失败"))
                }
            } else {
                Result.failure(Exception("网络请求失败: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
