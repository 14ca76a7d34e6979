package app.driver.dto

// 司机详情响应
data class DriverDetailResponse(
    val code: Int,
    val message: String,
    val data: DriverDetailDto
)
