/*
 * Wraps three remote region lookups (provinces, cities for a code, districts for a code) so that
 * each returns an ApiResponse instead of throwing. Each method logs the request, returns the
 * service's response unchanged whether it reports success or failure, and turns thrown exceptions
 * into an ApiResponse with null data. An HTTP exception keeps its status code as the response
 * code, while network IO errors and any other exception use -1. Callers therefore have to check
 * the returned code or success flag rather than catch errors.
 */
package com.sydetor.customer.data.repository

import android.util.Log
import com.sydetor.customer.data.api.RegionApiService
import com.sydetor.customer.data.model.ApiResponse
import com.sydetor.customer.data.model.Region
import app.address.RegionRepository
import java.io.IOException
import javax.inject.Singleton
import retrofit2.HttpException

@Singleton
class RegionRepositoryImpl(
    private val apiService: RegionApiService
) : RegionRepository {
    
    /**
     * Log tag shared by all three methods so their entries can be filtered together.
     */
    private val TAG = "RegionRepositoryImpl"
    
    override suspend fun getProvinces(): ApiResponse<List<Region>> {
        return try {
            Log.d(TAG, "开始请求省份数据: api/v1/regions/provinces")
            val response = apiService.getProvinces()
            // The success check only picks the log level; the same response object is returned on
            // both branches.
            if (response.isSuccess()) {
                // A successful response with null data logs a count of 0 instead of failing.
                Log.d(TAG, "省份数据请求成功，获取到 ${response.data?.size ?: 0} 条数据")
            } else {
                Log.e(TAG, "省份数据请求失败，错误码: ${response.code}, 错误信息: ${response.message}")
            }
            response
        } catch (e: HttpException) {
            Log.e(TAG, "HTTP错误: 状态码 ${e.code()}, URL: api/v1/regions/provinces", e)
            ApiResponse(
                code = e.code(),
                message = "服务器错误: ${e.message()}, 状态码: ${e.code()}",
                data = null
            )
        } catch (e: IOException) {
            Log.e(TAG, "网络IO错误: ${e.message}, URL: api/v1/regions/provinces", e)
            ApiResponse(
                code = -1,
                message = "网络连接错误，请检查网络",
                data = null
            )
        } catch (e: Exception) {
            Log.e(TAG, "未知错误: ${e.message}, URL: api/v1/regions/provinces", e)
            ApiResponse(
                code = -1,
                message = "获取省份数据失败: ${e.message}",
                data = null
            )
        }
    }
    
    override suspend fun getCities(regionCode: String): ApiResponse<List<Region>> {
        return try {
            Log.d(TAG, "开始请求城市数据: api/v1/regions/cities/$regionCode")
            // The code is passed through as given, with no check for blank or malformed values.
            val response = apiService.getCities(regionCode)
            if (response.isSuccess()) {
                Log.d(TAG, "城市数据请求成功，省份代码: $regionCode, 获取到 ${response.data?.size ?: 0} 条数据")
            } else {
                Log.e(TAG, "城市数据请求失败，省份代码: $regionCode, 错误码: ${response.code}, 错误信息: ${response.message}")
            }
            response
        } catch (e: HttpException) {
            Log.e(TAG, "HTTP错误: 状态码 ${e.code()}, 省份代码: $regionCode", e)
            ApiResponse(
                code = e.code(),
                message = "服务器错误: ${e.message()}, 状态码: ${e.code()}",
                data = null
            )
        } catch (e: IOException) {
            Log.e(TAG, "网络IO错误: ${e.message}, 省份代码: $regionCode", e)
            ApiResponse(
                code = -1,
                message = "网络连接错误，请检查网络",
                data = null
            )
        } catch (e: Exception) {
            Log.e(TAG, "未知错误: ${e.message}, 省份代码: $regionCode", e)
            ApiResponse(
                code = -1,
                message = "获取城市数据失败: ${e.message}",
                data = null
            )
        }
    }
    
    override suspend fun getDistricts(regionCode: String): ApiResponse<List<Region>> {
        return try {
            Log.d(TAG, "开始请求区/县数据: api/v1/regions/districts/$regionCode")
            val response = apiService.getDistricts(regionCode)
            if (response.isSuccess()) {
                val data = response.data
                Log.d(TAG, "区/县数据请求成功，城市代码: $regionCode, 获取到 ${data?.size ?: 0} 条数据")
                // Only a non-null list is inspected: a non-empty one logs its first entry as a
                // sample, and an empty one logs a warning but is still returned as a success.
                if (data != null) {
                    if (!data.isEmpty()) {
                        Log.d(TAG, "区/县数据示例: ${data[0].name}, 代码: ${data[0].code}")
                    } else {
                        Log.w(TAG, "区/县数据列表为空，城市代码: $regionCode")
                    }
                }
            } else {
                Log.e(TAG, "区/县数据请求失败，城市代码: $regionCode, 错误码: ${response.code}, 错误信息: ${response.message}")
            }
            response
        } catch (e: HttpException) {
            Log.e(TAG, "HTTP错误: 状态码 ${e.code()}, 城市代码: $regionCode", e)
            // Falls back to a placeholder when there is no response or error body; reading the
            // body with string() consumes it.
            val errorBody = e.response()?.errorBody()?.string() ?: "无法获取"
            Log.e(TAG, "HTTP错误响应体: $errorBody")
            // The error body is only logged and does not appear in the returned message.
            ApiResponse(
                code = e.code(),
                message = "服务器错误: ${e.message()}, 状态码: ${e.code()}",
                data = null
            )
        } catch (e: IOException) {
            Log.e(TAG, "网络IO错误: ${e.message}, 城市代码: $regionCode", e)
            ApiResponse(
                code = -1,
                message = "网络连接错误，请检查网络",
                data = null
            )
        } catch (e: Exception) {
            Log.e(TAG, "未知错误: ${e.message}, 城市代码: $regionCode", e)
            ApiResponse(
                code = -1,
                message = "获取区县数据失败: ${e.message}",
                data = null
            )
        }
    }
}
