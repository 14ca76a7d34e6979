/*
 * Wraps trajectory data in a response envelope that carries a status code and a message.
 */
package app.driver.dto

data class TrajectoryApiResponse(
    val code: Int,
    val message: String,
    val data: TrajectoryApiData
)
