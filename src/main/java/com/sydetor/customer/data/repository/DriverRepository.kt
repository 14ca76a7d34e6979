/*
 * Fetches drivers around a point through DriverApiService and turns each reply into a Result: full
 * DriverInfo profiles from one call, bare DriverPosition values from the other. Both calls run
 * inside runCatching. A failed HTTP status, a missing body or a nonzero code is thrown as
 * IOException and comes back as a failed Result rather than escaping. An exception thrown by the
 * service call itself comes back the same way. A private extension flattens the nested vehicle and
 * location fields of each DriverDto into one DriverInfo.
 */
package com.sydetor.customer.data.repository

import app.driver.dto.DriverDto
import com.sydetor.customer.data.api.DriverApiService
import com.sydetor.customer.ui.screen.nearby.DriverInfo
import java.io.IOException
import javax.inject.Singleton

/**
 * Drivers around a point: their profiles for the nearby-drivers map, or just their positions for
 * the waiting-for-a-driver page. Radius is in kilometres; a reply whose code is not 0 is a failure.
 */
@Singleton
class DriverRepository(
    private val driverApiService: DriverApiService
) {
    /** A driver's last known position. */
    data class DriverPosition(
        val driverId: String,
        val name: String,
        val latitude: Double,
        val longitude: Double
    )

    suspend fun getNearbyDrivers(
        latitude: Double,
        longitude: Double,
        radius: Int,
        vehicleType: String? = null
    ): Result<List<DriverInfo>> = runCatching {
        val response = driverApiService.getNearbyDrivers(latitude, longitude, radius, vehicleType = vehicleType)
        val body = response.body()
        if (!response.isSuccessful || body == null || body.code != 0) {
            // The server's message wins; the HTTP status appears only when there is no body
            // message. For example, a 502 with an empty body gives "获取附近司机失败: HTTP 502".
            throw IOException(body?.message ?: "获取附近司机失败: HTTP ${response.code()}")
        }
        /**
         * An empty drivers list is a successful empty result, not a failure.
         */
        body.data.drivers.map { it.toDriverInfo() }
    }

    /**
     * Uses the same success checks as getNearbyDrivers. vehicleType and status are handed to the
     * service unchanged, null included.
     */
    suspend fun getDriverLocations(
        latitude: Double,
        longitude: Double,
        radius: Int,
        vehicleType: String? = null,
        status: String? = null
    ): Result<List<DriverPosition>> = runCatching {
        val response = driverApiService.getDriverLocations(latitude, longitude, radius, vehicleType, status)
        val body = response.body()
        if (!response.isSuccessful || body == null || body.code != 0) {
            throw IOException(body?.message ?: "获取司机位置失败: HTTP ${response.code()}")
        }
        body.data.locations.map { DriverPosition(it.driver_id, it.name, it.latitude, it.longitude) }
    }

    /**
     * phone is the only field given a fallback: a null phone becomes an empty string. Every other
     * value is copied as the DTO holds it.
     */
    private fun DriverDto.toDriverInfo() = DriverInfo(
        id = driver_id,
        name = name,
        avatarUrl = avatar_url,
        phoneNumber = phone.orEmpty(),
        rating = rating,
        vehicleType = vehicle.type,
        licensePlate = vehicle.license_plate,
        capacity = vehicle.capacity_kg,
        latitude = location.latitude,
        longitude = location.longitude,
        distance = distance,
        status = status,
        tags = service_tags,
        completedOrders = total_orders,
        memberSince = member_since
    )
}
