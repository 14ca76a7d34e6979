/*
 * Top-level routing reply; a status of 0 means success, with routes under result.
 */
package app.driver.dto

data class BaiduTruckRouteResponse(
    val status: Int = 0,
    val message: String? = null,
    val result: BaiduTruckRouteResult? = null
)
