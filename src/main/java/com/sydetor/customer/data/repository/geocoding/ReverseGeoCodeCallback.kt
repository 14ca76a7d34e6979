/*
 * Reverse-lookup counterpart of the forward callback. A successful result resumes the waiting
 * continuation with the result's address. An error or null result resumes it with null, and
 * forward geocode results are ignored.
 */
package com.sydetor.customer.data.repository.geocoding

import android.util.Log
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ReverseGeoCodeCallback(
    private val continuation: CancellableContinuation<String?>
): OnGetGeoCoderResultListener{
    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        // Only the error code is checked, not the address, so a successful result can still resume
        // with a null address.
        if (result?.error == SearchResult.ERRORNO.NO_ERROR) {
            val address = result.address
            Log.d("GeocodingRepositoryImpl", "获取地址成功: $address")
            continuation.resume(address)
        } else {
            Log.w("GeocodingRepositoryImpl", "获取地址失败: ${result?.error}")
            continuation.resume(null)
        }
    }

    override fun onGetGeoCodeResult(result: GeoCodeResult?) {
    }
}
