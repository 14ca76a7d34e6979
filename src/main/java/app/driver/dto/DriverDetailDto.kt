/*
 * Full driver profile returned as DriverDetailResponse data, nesting location, vehicle, pricing,
 * ratings, verification and statistics.
 */
package app.driver.dto

/**
 * Unlike DriverDto, distance is nullable, and it adds next_available_time, working_hours,
 * rating_stats and statistics; vehicle, pricing and verification use detail types.
 */
data class DriverDetailDto(
    val driver_id: String,
    val user_id: Long,
    val name: String,
    val phone: String?,
    val avatar_url: String?,
    val rating: Double,
    val total_orders: Int,
    val member_since: String,
    val location: LocationDto,
    val distance: Double?,
    val vehicle: VehicleDetailDto,
    val status: String,
    val current_orders: Int,
    val available_capacity_kg: Double,
    val available_volume: Double,
    val next_available_time: String?,
    val service_tags: List<String>,
    val service_areas: List<String>,
    val working_hours: Map<String, String>,
    val pricing: PricingDetailDto,
    val rating_stats: RatingStatsDto,
    val verification: VerificationDetailDto,
    val statistics: DriverStatisticsDto
)
