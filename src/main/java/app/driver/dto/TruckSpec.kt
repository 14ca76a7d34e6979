package app.driver.dto

/**
 * Truck dimensions (m) and weights (t) sent with a truck route request.
 */
data class TruckSpec(
    val height: Double,
    val width: Double,
    val length: Double,
    val weight: Double = 0.0,
    val load: Double = 0.0,
    val axleWeight: Double = 0.0,
    val axleCount: Int = 2,
    val isTrailer: Boolean = false
)
