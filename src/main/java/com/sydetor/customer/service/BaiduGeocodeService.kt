/*
 * Wraps the callback-based Baidu map geocoder in suspending calls: an address becomes BD09
 * coordinates, and coordinates become an address. Each call creates its own GeoCoder and sets a
 * listener before sending the request. It then suspends until the matching callback resumes it,
 * and destroys the GeoCoder in that callback or on cancellation. Failures return null rather than
 * throwing, and batchGeocode runs the forward call one address at a time.
 */
package com.sydetor.customer.service

import android.util.Log

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.sydetor.customer.data.model.AddressWithCoordinates

import javax.inject.Singleton

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 百度地图地理编码服务实现
 * 支持地址到BD09坐标的转换
 * 注意：返回的坐标为百度地图BD09坐标系
 */
@Singleton
class BaiduGeocodeService {

    companion object {
        private const val TAG = "BaiduGeocodeService"
    }

    /**
     * 地址转换为百度地图坐标系坐标
     *
     * 百度地图地理编码API直接返回BD09坐标系坐标
     *
     * @param address 地址字符串
     * @param city 城市名称（可选）
     * @return 返回百度地图BD09坐标系坐标，失败返回null
     */
    suspend fun geocodeAddress(
        address: String,
        city: String? = null
    ): AddressWithCoordinates? = suspendCancellableCoroutine { continuation ->
        Log.d(TAG, "开始地理编码: address=$address, city=$city")

        // A fresh GeoCoder per call keeps concurrent calls from sharing a listener. It is
        // destroyed on every callback path and on cancellation.
        val geoCoder = GeoCoder.newInstance()

        // The listener is registered before geocode is called, so the result callback has a
        // receiver when it fires.
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                // A null result and any error code other than NO_ERROR both resume with null, so
                // callers can tell failure kinds apart only from the log.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Log.e(TAG, "地理编码失败: address=$address, error=${result?.error}")
                    continuation.resume(null)
                    geoCoder.destroy()
                    return
                }

                // 获取BD09坐标（百度坐标系）
                val bd09Location = result.location
                // Even an error-free result may lack a location, and this is treated as a failure
                // too.
                if (bd09Location == null) {
                    Log.e(TAG, "地理编码返回空位置: address=$address")
                    continuation.resume(null)
                    geoCoder.destroy()
                    return
                }

                // 创建地址对象（使用BD09坐标）
                val addressWithCoords = AddressWithCoordinates(
                    address = address,
                    latitude = bd09Location.latitude,
                    longitude = bd09Location.longitude,
                    confidence = 95
                )

                Log.d(TAG, "地理编码成功: $address -> BD09坐标(${bd09Location.latitude}, ${bd09Location.longitude})")

                // The returned address is the caller's input text, not one from the service, and
                // the confidence is always the constant 95.
                continuation.resume(addressWithCoords)
                geoCoder.destroy()
            }

            // Left empty because this GeoCoder only ever sends a forward request.
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                // 不处理逆地理编码结果
            }
        })

        // 发起地理编码请求
        geoCoder.geocode(
            GeoCodeOption()
                .address(address)
                .city(city ?: "")
        )

        // 处理协程取消
        continuation.invokeOnCancellation {
            // Destroys the GeoCoder if the caller is cancelled before any callback arrives.
            geoCoder.destroy()
        }
    }

    /**
     * 批量地理编码
     *
     * @param addresses 地址列表
     * @return 返回百度地图BD09坐标系坐标列表，失败的地址会被过滤
     */
    suspend fun batchGeocode(
        addresses: List<String>
    ): List<AddressWithCoordinates> {
        val results = mutableListOf<AddressWithCoordinates>()

        // Each address waits for the previous one to finish and is always sent without a city
        // hint.
        addresses.forEach { address ->
            val coord = geocodeAddress(address)
            // Failed addresses are dropped, so the output can be shorter than the input and its
            // positions no longer line up with it. Duplicate inputs are geocoded and kept once for
            // each occurrence.
            if (coord != null) {
                results.add(coord)
            }
        }

        Log.d(TAG, "批量地理编码完成: ${addresses.size}个地址, ${results.size}个成功")

        return results
    }

    /**
     * 逆地理编码：坐标转地址
     *
     * @param latitude BD09坐标系纬度（百度地图坐标）
     * @param longitude BD09坐标系经度（百度地图坐标）
     * @return 返回地址信息，失败返回null
     */
    suspend fun reverseGeocode(
        latitude: Double,
        longitude: Double
    ): AddressWithCoordinates? = suspendCancellableCoroutine { continuation ->
        Log.d(TAG, "开始逆地理编码: BD09坐标(${latitude}, ${longitude})")

        val geoCoder = GeoCoder.newInstance()

        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                // 不处理正向地理编码结果
            }

            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Log.e(TAG, "逆地理编码失败: BD09坐标(${latitude}, ${longitude}), error=${result?.error}")
                    continuation.resume(null)
                    geoCoder.destroy()
                    return
                }

                val addressDetail = result.addressDetail
                // Latitude and longitude echo the request rather than anything from the result,
                // confidence is fixed at 90, and missing address parts become empty strings.
                val addressInfo = AddressWithCoordinates(
                    address = result.address ?: "",
                    latitude = latitude,
                    longitude = longitude,
                    province = addressDetail?.province ?: "",
                    city = addressDetail?.city ?: "",
                    district = addressDetail?.district ?: "",
                    street = addressDetail?.street ?: "",
                    streetNumber = addressDetail?.streetNumber ?: "",
                    confidence = 90
                )

                Log.d(TAG, "逆地理编码成功: BD09坐标($latitude, $longitude) -> ${result.address}")

                continuation.resume(addressInfo)
                geoCoder.destroy()
            }
        })

        // 发起逆地理编码请求
        geoCoder.reverseGeoCode(
            ReverseGeoCodeOption().location(LatLng(latitude, longitude))
        )

        // 处理协程取消
        continuation.invokeOnCancellation {
            // Same cleanup as the forward call when the coroutine is cancelled before a callback.
            geoCoder.destroy()
        }
    }

    /**
     * 验证BD09坐标是否有效
     *
     * @param latitude BD09坐标纬度
     * @param longitude BD09坐标经度
     * @return 是否在中国范围内
     */
    fun isValidBD09Coordinate(latitude: Double, longitude: Double): Boolean {
        // BD09坐标范围：纬度3.86~53.55，经度73.66~135.05
        return latitude in 3.86..53.55 && longitude in 73.66..135.05
    }
}
