/*
 * Immutable value pairing a numeric driver ID with name and phone.
 */
package app.driver.dto

data class DriverApiInfo(
    val driverId: Long,
    val driverName: String,
    val phoneNumber: String
)
