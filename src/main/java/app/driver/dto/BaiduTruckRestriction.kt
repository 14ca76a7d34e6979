/*
 * Holds a route's restriction flag and its text; the fetcher treats status 1 as restricted.
 */
package app.driver.dto

import com.google.gson.annotations.SerializedName

data class BaiduTruckRestriction(
    val status: Int? = null,
    @SerializedName("restriction_info")
    val restrictionInfo: String? = null
)
