/*
 * Maps a reverse-geocoding response into the single address that reverseGeocode suspends on. The
 * coordinates in the result are the ones the caller asked about. The address text and the
 * province-to-street-number parts come from the response. Any failure resumes with null.
 */
package com.sydetor.customer.data.service

import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.sydetor.customer.data.model.AddressWithCoordinates
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 逆地理编码回调类
 */
class ReverseGeocodeCallback(
    private val latitude: Double,
    private val longitude: Double,
    private val continuation: CancellableContinuation<AddressWithCoordinates?>
) : OnGetGeoCoderResultListener {
    
    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        try {
            // Success needs a non-null result, NO_ERROR and an addressDetail. A null address text
            // becomes an empty string, and businessCircle fills poiName.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.addressDetail != null) {
                result.addressDetail?.let { detail ->
                    val coords = AddressWithCoordinates(
                        address = result.address ?: "",
                        latitude = latitude,
                        longitude = longitude,
                        province = detail.province,
                        city = detail.city,
                        district = detail.district,
                        street = detail.street,
                        streetNumber = detail.streetNumber,
                        poiName = result.businessCircle
                    )
                    
                    android.util.Log.d("BaiduAddressSearch", "逆地理编码成功: ${coords.fullAddress}")
                    continuation.resume(coords)
                }
            } else {
                // A null result logs a null error code, and either failure case resumes the
                // continuation with null.
                android.util.Log.e("BaiduAddressSearch", "逆地理编码失败: ${result?.error}")
                continuation.resume(null)
            }
        } catch (e: Exception) {
            // An exception while building the result also resumes with null, so reverseGeocode
            // returns instead of staying suspended.
            android.util.Log.e("BaiduAddressSearch", "处理逆地理编码结果失败", e)
            continuation.resume(null)
        }
    }
    
    /**
     * Forward results are ignored; geocodeAddress installs its own callback on a geocoder of its
     * own.
     */
    override fun onGetGeoCodeResult(result: GeoCodeResult?) {
        // 不处理正地理编码结果
    }
}
