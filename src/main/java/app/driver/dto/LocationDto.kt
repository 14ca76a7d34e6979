package app.driver.dto

// 其他辅助数据类
data class LocationDto(
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val updated_at: String
)
