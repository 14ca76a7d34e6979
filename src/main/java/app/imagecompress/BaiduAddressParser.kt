/*
 * Wraps the Baidu map SDK GeoCoder as suspend functions and parses Chinese address text with
 * regexes. geocodeAddress and reverseGeocode each create a GeoCoder, register a listener, start
 * the request and suspend until the callback resumes the coroutine. The GeoCoder is destroyed
 * afterwards or on cancellation. Both return AddressComponents, whose toDisplayString builds a
 * short label, while shortenAddress does a similar job on plain text with no request.
 */
package app.imagecompress

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

object BaiduAddressParser {
    
    private const val TAG = "BaiduAddressParser"
    
    /**
     * Text fields default to empty strings and coordinates to 0.0, so absent parts are tested with
     * isNotEmpty, not null.
     */
    data class AddressComponents(
        val province: String = "",
        val city: String = "",
        val district: String = "",
        val town: String = "",
        val street: String = "",
        val streetNumber: String = "",
        val poi: String = "",
        val adcode: String = "",
        val latitude: Double = 0.0,
        val longitude: Double = 0.0
    ) {
        /**
         * Joins with "-" the city without 市, the district unless it equals the city, then the
         * first non-empty of street, a POI name of at most 10 characters, or town. Example: 深圳市,
         * 南山区 and 科技南路 give 深圳-南山区-科技南路. With no parts it returns the province minus a 省 or 自治区
         * suffix, which may be empty.
         */
        fun toDisplayString(): String {
            val parts = mutableListOf<String>()

            if (city.isNotEmpty() && city.removeSuffix("市").isNotEmpty()) {
                parts.add(city.removeSuffix("市"))
            }

            if (district.isNotEmpty() && district != city) {
                parts.add(district)
            }

            if (street.isNotEmpty()) {
                parts.add(street)
            } else if (poi.isNotEmpty() && poi.length <= 10) {
                parts.add(poi)
            } else if (town.isNotEmpty()) {
                parts.add(town)
            }

            if (parts.isEmpty()) {
                return province.removeSuffix("省").removeSuffix("自治区")
            }

            return parts.take(3).joinToString("-")
        }
    }

    suspend fun geocodeAddress(address: String): AddressComponents? {
        return suspendCancellableCoroutine { continuation ->
            val geoCoder = GeoCoder.newInstance()

            geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                    if (result == null || result.location == null) {
                        continuation.resume(null)
                        geoCoder.destroy()
                        return
                    }

                    // Only latitude and longitude come from the SDK result; the text fields are
                    // parsed from the input string by the extract helpers below.
                    val components = AddressComponents(
                        province = extractProvince(address),
                        city = extractCity(address),
                        district = extractDistrict(address),
                        street = extractStreet(address),
                        latitude = result.location?.latitude ?: 0.0,
                        longitude = result.location?.longitude ?: 0.0
                    )

                    continuation.resume(components)
                    geoCoder.destroy()
                }

                override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                }
            })

            val geoCodeOption = GeoCodeOption()
                .address(address)
                .city("")
            
            geoCoder.geocode(geoCodeOption)

            // Lets a cancelled call also destroy the GeoCoder; on a result, the listener destroys
            // it right after resuming.
            continuation.invokeOnCancellation {
                geoCoder.destroy()
            }
        }
    }

    suspend fun reverseGeocode(latitude: Double, longitude: Double): AddressComponents? {
        return suspendCancellableCoroutine { continuation ->
            val geoCoder = GeoCoder.newInstance()

            geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                }

                override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                    if (result == null) {
                        continuation.resume(null)
                        geoCoder.destroy()
                        return
                    }

                    // Coordinates echo the request, the POI is the first poiList entry, and adcode
                    // becomes a string; a missing addressDetail leaves every detail field empty.
                    val components = AddressComponents(
                        province = result.addressDetail?.province ?: "",
                        city = result.addressDetail?.city ?: "",
                        district = result.addressDetail?.district ?: "",
                        town = result.addressDetail?.town ?: "",
                        street = result.addressDetail?.street ?: "",
                        streetNumber = result.addressDetail?.streetNumber ?: "",
                        poi = result.poiList?.firstOrNull()?.name ?: "",
                        adcode = result.addressDetail?.adcode?.toString() ?: "",
                        latitude = latitude,
                        longitude = longitude
                    )

                    continuation.resume(components)
                    geoCoder.destroy()
                }
            })

            val latLng = LatLng(latitude, longitude)

            val reverseGeoCodeOption = ReverseGeoCodeOption()
                .location(latLng)
                .pageNum(0)
            
            geoCoder.reverseGeoCode(reverseGeoCodeOption)

            continuation.invokeOnCancellation {
                geoCoder.destroy()
            }
        }
    }

    /**
     * Works only on text: strips up to the first 省 or 自治区, takes the city up to the first 市
     * (dropping it), the district up to the next 区 or 县, then the first run ending in a road,
     * street or building suffix. Example: 广东省深圳市南山区科技南路18号 gives 深圳-南山区-科技南路.
     */
    fun shortenAddress(fullAddress: String): String {
        val shortAddress = fullAddress
            .replace(Regex("^(.*?省|.*?自治区)"), "")
            
        val cityPattern = Regex("^([^市]+市)")
        val cityMatch = cityPattern.find(shortAddress)
        val city = cityMatch?.value?.removeSuffix("市") ?: ""
        
        val districtPattern = Regex("(.*?区|.*?县)")
        val afterCity = shortAddress.removePrefix(cityMatch?.value ?: "")
        val districtMatch = districtPattern.find(afterCity)
        val district = districtMatch?.value ?: ""
        
        val streetPattern = Regex("([^区县镇街道路巷弄村]+(?:路|街|道|巷|弄|大道|大街|广场|园区|工业区|科技园|物流园|中心|大厦|广场|市场))")
        val afterDistrict = afterCity.removePrefix(districtMatch?.value ?: "")
        val streetMatch = streetPattern.find(afterDistrict)
        val streetAddress = streetMatch?.value ?: ""
        
        val parts = mutableListOf<String>()
        if (city.isNotEmpty()) parts.add(city)
        if (district.isNotEmpty() && district != city) parts.add(district)
        if (streetAddress.isNotEmpty()) parts.add(streetAddress)
        
        return if (parts.isNotEmpty()) {
            parts.joinToString("-")
        } else {
            // With nothing matched, returns the first 30 characters, adding "..." only when the
            // input was longer.
            fullAddress.take(30) + if (fullAddress.length > 30) "..." else ""
        }
    }

    private fun extractProvince(fullAddress: String): String {
        // The 省 alternative is tried first, so the match ends at the first 省 anywhere; only
        // without one does it end at the first 自治区.
        val provincePattern = Regex("^(.*?省|.*?自治区)")
        return provincePattern.find(fullAddress)?.value ?: ""
    }

    private fun extractCity(fullAddress: String): String {
        // A 省 or 自治区 prefix is removed first, so it is excluded from the city.
        val cityPattern = Regex("([^省]+市)")
        // [^省]+ is greedy, so the match runs to the last 市 in a stretch without 省.
        return cityPattern.find(fullAddress.removePrefix(extractProvince(fullAddress)))?.value ?: ""
    }

    private fun extractDistrict(fullAddress: String): String {
        val districtPattern = Regex("(.*?区|.*?县)")
        // substringAfter returns the whole string when there is no 市, so the search then starts at
        // the beginning.
        val afterCity = fullAddress.substringAfter("市")
        return districtPattern.find(afterCity)?.value ?: ""
    }

    private fun extractStreet(fullAddress: String): String {
        // [^区县] stops a match from crossing a district or county, so in 南山区科技南路 it finds 科技南路.
        val streetPattern = Regex("([^区县]+(?:路|街|道|大道|大街))")
        return streetPattern.find(fullAddress)?.value ?: ""
    }
}
