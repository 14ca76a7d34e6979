/*
 * Response envelope of code, message and a non-null DriverLocationsData payload.
 */
package app.driver.dto

data class DriverLocationsResponse(
    val code: Int,
    val message: String,
    val data: DriverLocationsData
)
