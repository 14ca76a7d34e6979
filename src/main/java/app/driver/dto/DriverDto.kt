package app.driver.dto

// 司机信息 DTO
data class DriverDto(
    val driver_id: String,
    val user_id: Long,
    val name: String,
    val phone: String?,
    val avatar_url: String?,
    val rating: Double,
    val total_orders: Int,
    val member_since: String,
    val location: LocationDto,
    val distance: Double,
    val vehicle: VehicleDto,
    val status: String,
    val current_orders: Int,
    val available_capacity_kg: Double,
    val available_volume: Double,
    val service_tags: List<String>,
    val service_areas: List<String>,
    val pricing: PricingDto,
    val verification: VerificationDto
)
