package com.sydetor.customer.data.api

import app.driver.dto.DriverDetailResponse
import app.driver.dto.DriverLocationsResponse
import app.driver.dto.NearbyDriversResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 司机 API 服务接口
 * 提供司机相关功能的网络请求接口
 */
interface DriverApiService {

    /**
     * 获取附近司机列表
     */
    @GET("api/v1/customer/drivers/nearby")
    suspend fun getNearbyDrivers(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("radius") radius: Int,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
        @Query("vehicle_type") vehicleType: String? = null,
        @Query("status") status: String? = null,
        @Query("min_capacity") minCapacity: Double? = null,
        @Query("max_capacity") maxCapacity: Double? = null,
        @Query("min_rating") minRating: Double? = null
    ): Response<NearbyDriversResponse>

    /**
     * 获取司机详细信息
     */
    @GET("api/v1/customer/drivers/{driver_id}")
    suspend fun getDriverDetail(
        @Path("driver_id") driverId: String,
        @Query("user_latitude") userLatitude: Double?,
        @Query("user_longitude") userLongitude: Double?
    ): Response<DriverDetailResponse>

    /**
     * 获取司机位置
     */
    @GET("api/v1/customer/drivers/locations")
    suspend fun getDriverLocations(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("radius") radius: Int,
        @Query("vehicle_type") vehicleType: String?,
        @Query("status") status: String?
    ): Response<DriverLocationsResponse>
}
