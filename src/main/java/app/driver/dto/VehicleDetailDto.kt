/*
 * Vehicle record that adds manufacture year and photo list to VehicleDto's fields; its snake_case
 * property names serve as the serialized keys.
 */
package app.driver.dto

data class VehicleDetailDto(
    val type: String,
    val license_plate: String,
    val brand: String? = null,
    val model: String? = null,
    val color: String? = null,
    val capacity_kg: Double = 0.0,
    val capacity_volume: Double = 0.0,
    val length: Double? = null,
    val width: Double? = null,
    val height: Double? = null,
    val manufacture_year: Int? = null,
    val vehicle_photos: List<String>? = null
)
