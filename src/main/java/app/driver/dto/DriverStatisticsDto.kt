package app.driver.dto

/**
 * Order counts and rates of a driver.
 */
data class DriverStatisticsDto(
    val completed_orders: Int = 0,
    val cancelled_orders: Int = 0,
    val on_time_rate: Double = 0.0
)
