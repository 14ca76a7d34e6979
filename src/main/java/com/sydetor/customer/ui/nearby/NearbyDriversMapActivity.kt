/*
 * Shows a full-screen Baidu map centred on the device's location and places car markers for nearby
 * drivers. onCreate builds the map, then initLocation either asks for fine-location permission or
 * starts the location client. The first usable fix centres the map and triggers a single driver
 * fetch from DriverApiService. If the permission is refused, the map is centred on a fixed default
 * point and drivers are fetched there instead. A failed request, a non-zero code or an empty list
 * falls back to a fixed set of markers. The activity's resume, pause and destroy callbacks are
 * passed on to the map view.
 */
package com.sydetor.customer.ui.nearby

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.R
import com.sydetor.customer.data.api.DriverApiService
import dagger.hilt.android.AndroidEntryPoint
import app.driver.dto.DriverDto
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 附近司机地图Activity
 */
@AndroidEntryPoint
class NearbyDriversMapActivity : Hilt_NearbyDriversMapActivity() {
    companion object {
        private const val TAG = "NearbyDriversMap"
        /**
         * onRequestPermissionsResult matches on this code to recognise the result of this request.
         */
        private const val REQUEST_LOCATION_PERMISSION = 1001
    }
    
    @Inject
    lateinit var driverApiService: DriverApiService

    private lateinit var mapView: MapView
    private lateinit var baiduMap: BaiduMap
    /**
     * Stays null unless startLocationService gets as far as start, so onDestroy stops it only in
     * that case.
     */
    private var locationClient: LocationClient? = null
    /**
     * Set only on the first usable fix; loadNearbyDrivers uses a fixed default point while it is
     * still null.
     */
    private var currentLocation: LatLng? = null
    /**
     * Fixes keep arriving, but this flag limits the centring and the driver fetch to the first
     * one.
     */
    private var isFirstLocation = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化地图
        mapView = MapView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        
        // The map view built in code is the whole content of the activity.
        setContentView(mapView)
        baiduMap = mapView.map

        // 配置地图
        baiduMap.apply {
            // Turns on the location layer that updateMyLocation feeds through setMyLocationData.
            isMyLocationEnabled = true
            mapType = BaiduMap.MAP_TYPE_NORMAL
            isTrafficEnabled = true
            isBuildingsEnabled = true
            
            // 设置默认缩放级别
            setMapStatus(MapStatusUpdateFactory.zoomTo(14f))
        }

        // 初始化定位
        initLocation()
    }

    private fun initLocation() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_LOCATION_PERMISSION
            )
            // Location starts later from onRequestPermissionsResult, and only if the user grants
            // the permission.
            return
        }

        startLocationService()
    }

    private fun startLocationService() {
        try {
            val client = LocationClient(applicationContext)

            val option = LocationClientOption().apply {
                isOpenGps = true
                // The coordinates come back in bd09ll, Baidu's latitude/longitude system, and go
                // straight into the map's LatLng values.
                coorType = "bd09ll"
                // A fix is requested every 3000 ms; each one moves the location dot, but only the
                // first loads drivers.
                scanSpan = 3000
                setIsNeedAddress(true)
                locationMode = LocationClientOption.LocationMode.Hight_Accuracy
            }

            client.locOption = option

            client.registerLocationListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation?) {
                    location?.let { updateMyLocation(it) }
                }
            })

            client.start()
            locationClient = client
        } catch (e: Exception) {
            // When this fails, no fix ever arrives, so neither centring nor the driver fetch takes
            // place.
            Log.e(TAG, "Failed to start location service", e)
            Toast.makeText(this, "定位服务启动失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateMyLocation(location: BDLocation) {
        // A failed fix carries no usable coordinates, so it is ignored.
        if (location.locType != BDLocation.TypeGpsLocation &&
            location.locType != BDLocation.TypeNetWorkLocation &&
            location.locType != BDLocation.TypeOffLineLocation &&
            location.locType != BDLocation.TypeCacheLocation
        ) return
        // The accuracy radius and the heading are passed to the location layer together with the
        // coordinates.
        val locData = MyLocationData.Builder()
            .accuracy(location.radius)
            .direction(location.direction)
            .latitude(location.latitude)
            .longitude(location.longitude)
            .build()

        baiduMap.setMyLocationData(locData)

        if (isFirstLocation) {
            isFirstLocation = false
            val latLng = LatLng(location.latitude, location.longitude)
            currentLocation = latLng

            // Centres on the first fix at zoom 14, the same level set in onCreate.
            val mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 14f)
            baiduMap.animateMapStatus(mapStatusUpdate)
            // Called once per activity instance, and only after currentLocation has been set.
            loadNearbyDrivers()
        }
    }

    private fun loadNearbyDrivers() {
        // Running in lifecycleScope means the request is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            try {
                val location = currentLocation ?: LatLng(39.915168, 116.403875) // 默认北京天安门
                
                val response = driverApiService.getNearbyDrivers(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    radius = 5
                )
                
                // Only an HTTP success with a body and code 0 puts the server's drivers on the
                // map; every other outcome, including an exception, shows the fixed markers.
                if (response.isSuccessful && response.body() != null) {
                    val driversResponse = response.body()!!
                    if (driversResponse.code == 0) {
                        showDriversOnMap(driversResponse.data.drivers)
                    } else {
                        Log.e(TAG, "Failed to load drivers: ${driversResponse.message}")
                        showMockDrivers() // 显示模拟司机
                    }
                } else {
                    Log.e(TAG, "Failed to load drivers: ${response.message()}")
                    showMockDrivers() // 显示模拟司机
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error loading drivers", e)
                showMockDrivers() // 显示模拟司机
            }
        }
    }
    
    private fun showDriversOnMap(drivers: List<DriverDto>) {
        // Existing overlays are removed first, so markers from an earlier load do not pile up.
        baiduMap.clear()
        
        drivers.forEach { driver ->
            val latLng = LatLng(driver.location.latitude, driver.location.longitude)
            
            // Each marker uses the driver's name as its title.
            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_marker))
                .zIndex(5)
                .title(driver.name)
            
            baiduMap.addOverlay(markerOptions)
        }
        
        // 如果没有司机，显示模拟司机
        if (drivers.isEmpty()) {
            // The map was just cleared, so this leaves the fixed markers on screen instead of an
            // empty map.
            showMockDrivers()
        }
    }
    
    /**
     * Adds five fixed markers with no titles and without clearing the map; every failed load and
     * every empty result leads here.
     */
    private fun showMockDrivers() {
        // 模拟司机位置（用于演示）
        val mockDrivers = listOf(
            LatLng(39.916527, 116.397128),
            LatLng(39.913968, 116.404556),
            LatLng(39.918058, 116.406739),
            LatLng(39.911707, 116.401394),
            LatLng(39.919642, 116.398422)
        )
        
        mockDrivers.forEach { latLng ->
            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_marker))
                .zIndex(5)
            
            baiduMap.addOverlay(markerOptions)
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        // Location updates stop and the location layer is switched off before the map view is
        // destroyed.
        locationClient?.stop()
        baiduMap.isMyLocationEnabled = false
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // An empty result array, which Android returns when the request is interrupted, is
            // handled as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationService()
            } else {
                Toast.makeText(
                    this,
                    "需要定位权限才能显示附近司机",
                    Toast.LENGTH_SHORT
                ).show()
                
                // 显示默认位置并加载附近司机
                val defaultLatLng = LatLng(39.915168, 116.403875)
                // With no permission, no fix ever sets currentLocation, so the load below uses the
                // same default point.
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(defaultLatLng, 14f))
                loadNearbyDrivers()
            }
        }
    }
}
