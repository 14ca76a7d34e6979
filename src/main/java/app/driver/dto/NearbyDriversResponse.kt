/*
 * Wraps a page of nearby drivers in a response envelope that carries a status code and a message.
 */
package app.driver.dto

data class NearbyDriversResponse(
    val code: Int,
    val message: String,
    val `data`: NearbyDriversData
)
