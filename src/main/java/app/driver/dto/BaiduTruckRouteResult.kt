/*
 * Wraps the candidate routes; the fetcher reads only the first one.
 */
package app.driver.dto

data class BaiduTruckRouteResult(
    val routes: List<BaiduTruckRoute>? = null
)
