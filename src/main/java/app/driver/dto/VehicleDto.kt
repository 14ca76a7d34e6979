/*
 * Vehicle with a required type and plate, capacities that default to zero, and nullable brand,
 * color and dimensions.
 */
package app.driver.dto

data class VehicleDto(
    val type: String,
    val license_plate: String,
    val brand: String? = null,
    val model: String? = null,
    val color: String? = null,
    val capacity_kg: Double = 0.0,
    val capacity_volume: Double = 0.0,
    val length: Double? = null,
    val width: Double? = null,
    val height: Double? = null
)
