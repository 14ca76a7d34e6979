/*
 * Holds one page of nearby drivers, together with the total count and the paging position.
 */
package app.driver.dto

data class NearbyDriversData(
    val total: Int,
    val page: Int,
    val page_size: Int,
    val drivers: List<DriverDto>
)
