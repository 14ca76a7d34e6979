/*
 * One trajectory sample, where only recordedAt is renamed from recorded_at and both times stay
 * unparsed strings.
 */
package app.driver.dto

import com.google.gson.annotations.SerializedName

data class TrajectoryApiPoint(
    val latitude: Double,
    val longitude: Double,
    val timestamp: String,
    val speed: Double,
    val accuracy: Double,
    @SerializedName("recorded_at")
    val recordedAt: String
)
