/*
 * Holds an order's recorded trajectory and its totals. Gson binds the snake_case keys through
 * @SerializedName, but driverInfo binds only to a key with exactly that name and may be null.
 */
package app.driver.dto

import com.google.gson.annotations.SerializedName

data class TrajectoryApiData(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("points_count")
    val pointsCount: Int,
    @SerializedName("total_distance")
    val totalDistance: Double,
    @SerializedName("points")
    val points: List<TrajectoryApiPoint>,
    val driverInfo: DriverApiInfo?
)
