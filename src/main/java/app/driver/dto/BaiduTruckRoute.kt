/*
 * Describes one route from the truck routing reply: distance, duration, toll, lights, restriction
 * and steps, all nullable so that missing keys stay null.
 */
package app.driver.dto

import com.google.gson.annotations.SerializedName

data class BaiduTruckRoute(
    val distance: Int? = null,
    val duration: Int? = null,
    val toll: Int? = null,
    @SerializedName("toll_distance")
    val tollDistance: Int? = null,
    @SerializedName("light_number")
    val lightNumber: Int? = null,
    val restriction: BaiduTruckRestriction? = null,
    val steps: List<BaiduTruckStep>? = null
)
