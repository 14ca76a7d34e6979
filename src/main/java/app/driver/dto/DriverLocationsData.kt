/*
 * Pairs a total count with the list of driver location entries.
 */
package app.driver.dto

data class DriverLocationsData(
    val total: Int,
    val locations: List<DriverLocationDto>
)
