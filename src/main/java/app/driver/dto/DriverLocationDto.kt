/*
 * One driver's position snapshot; heading and speed are nullable, all other fields required.
 */
package app.driver.dto

data class DriverLocationDto(
    val driver_id: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val heading: Int?,
    val speed: Double?,
    val status: String,
    val vehicle_type: String,
    val updated_at: String
)
