/*
 * Lets the user pick a point on a Baidu map and returns its coordinates plus reverse-geocoded
 * address parts to the caller. Startup obtains location permission, then either follows the
 * device's first location fix or, on refusal or a missing client, centres on coordinates from the
 * intent or fixed fallbacks. Each time the camera settles or a start point is chosen, that point
 * becomes currentLatLng and requestAddress asks a fresh GeoCoder for its address; only the reply
 * for the still-current point fills the address fields and label. Confirm returns whatever is held
 * at that moment, while the toolbar's up button cancels.
 */
package com.sydetor.customer.ui.address

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.sydetor.customer.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * 地图选点Activity
 * 使用百度地图进行精确的地址选择
 */
@AndroidEntryPoint
class MapPickerActivity : Hilt_MapPickerActivity(), OnGetGeoCoderResultListener {

    companion object {
        private const val REQUEST_LOCATION_PERMISSION = 100
    }

    private lateinit var mapView: MapView
    private lateinit var baiduMap: BaiduMap
    private lateinit var mapContainer: FrameLayout
    private lateinit var btnConfirm: Button
    private lateinit var tvSelectedAddress: TextView
    
    // 使用可空类型来处理反地理编码结果的异步性
    private var currentAddress: String? = null
    private var currentProvince: String? = null
    private var currentCity: String? = null
    private var currentDistrict: String? = null
    private var currentStreet: String? = null
    /**
     * currentLatLng changes as soon as the camera settles, but the address fields are only filled
     * when the reverse-geocode callback for that point arrives. Until then they are null.
     */
    private var currentLatLng: LatLng? = null

    
    /**
     * Replaced on every requestAddress call, so it holds only the coder for the latest point; the
     * one built in onCreate is destroyed by the first request.
     */
    private var geoCoder: GeoCoder? = null
    private var locationClient: LocationClient? = null
    /**
     * Cleared by the first location fix, so only that fix moves the camera and asks for an
     * address; later periodic fixes only move the location marker.
     */
    private var isFirstLocation = true



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 先初始化百度地图SDK（在setContentView之前）
        try {
            // Privacy consent is set before the client is constructed. If either step throws,
            // locationClient stays null and initLocationClient falls back to setDefaultLocation.
            LocationClient.setAgreePrivacy(true)
            locationClient = LocationClient(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        setContentView(R.layout.activity_map_picker)

        // 初始化ActionBar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "选择位置"

        // 初始化MapView
        mapContainer = findViewById<FrameLayout>(R.id.map_container)!!
        // The map is created in code and added at index 0, so the container's other children are
        // drawn over it.
        mapView = MapView(this)
        mapContainer.addView(mapView, 0, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        baiduMap = mapView.map
        btnConfirm = findViewById<Button>(R.id.btn_confirm)!!
        tvSelectedAddress = findViewById<TextView>(R.id.tv_selected_address)!!
        
        // 启用定位图层，显示用户当前位置
        baiduMap.isMyLocationEnabled = true

        // 初始化地理编码器
        geoCoder = GeoCoder.newInstance()
        geoCoder?.setOnGetGeoCodeResultListener(this)

        // 请求位置权限并初始化定位
        requestLocationPermission()

        // 监听地图移动事件
        baiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChange(status: MapStatus) {}
            override fun onMapStatusChangeStart(status: MapStatus) {}
            override fun onMapStatusChangeStart(status: MapStatus, reason: Int) {}
            
            // Fires after each pan or zoom settles. The new centre replaces currentLatLng, so any
            // reply still pending for the old centre fails requestAddress's check and is ignored.
            override fun onMapStatusChangeFinish(status: MapStatus) {
                // 获取地图中心点坐标
                currentLatLng = status.target
                
                // 根据坐标获取地址信息
                currentLatLng?.let { requestAddress(it) }
                
                // 显示加载状态
                tvSelectedAddress.text = "正在获取位置..."
            }
        })

        // 设置按钮点击事件
        setupListeners()
    }

    /**
     * 请求位置权限
     */
    private fun requestLocationPermission() {
        val hasFineLocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        
        if (hasFineLocation != PackageManager.PERMISSION_GRANTED) {
            // True when the user has denied before without suppressing the prompt; a dialog then
            // explains first, and its cancel button goes straight to the fallback location.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                )) {
                AlertDialog.Builder(this)
                    .setTitle("需要位置权限")
                    .setMessage("为了在地图上显示您的当前位置并提供更好的地图体验，需要获取您的位置权限。")
                    .setPositiveButton("授权") { _, _ ->
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            REQUEST_LOCATION_PERMISSION
                        )
                    }
                    .setNegativeButton("取消") { _, _ ->
                        // 如果用户不授权，则使用默认位置
                        setDefaultLocation()
                    }
                    .show()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    REQUEST_LOCATION_PERMISSION
                )
            }
        } else {
            // Permission is already held, so tracking starts right away without prompting.
            initLocationClient()
        }
    }

    /**
     * 初始化定位客户端
     */
    private fun initLocationClient() {
        val locationClient = this.locationClient
        // 如果locationClient未初始化，使用默认位置
        if (locationClient == null) {
            setDefaultLocation()
            return
        }
        
        // 设置定位监听器
        locationClient.registerLocationListener(object : BDAbstractLocationListener() {
            // Each fix updates the location marker with its reported radius and direction, but
            // only the first fix moves the camera.
            override fun onReceiveLocation(location: BDLocation) {
                if (mapView == null) return

                // 移动到当前位置
                val locData = MyLocationData.Builder()
                    .accuracy(location.radius)
                    .direction(location.direction)
                    .latitude(location.latitude)
                    .longitude(location.longitude)
                    .build()
                
                baiduMap.setMyLocationData(locData)

                // 如果是第一次定位，移动到当前位置
                if (isFirstLocation) {
                    isFirstLocation = false
                    // The first fix is animated to at zoom 16 and becomes the selected point, so
                    // confirming before touching the map returns the device's position.
                    val currentLatLng = com.baidu.mapapi.model.LatLng(location.latitude, location.longitude)
                    val update = MapStatusUpdateFactory.newLatLngZoom(currentLatLng, 16f)
                    baiduMap.animateMapStatus(update)
                    
                    // 获取当前位置的地址信息
                    this@MapPickerActivity.currentLatLng = currentLatLng
                    requestAddress(currentLatLng)
                }
            }
        })

        // 配置定位参数
        val option = LocationClientOption()
        // GPS is on, coordinates are bd09ll, a fix is requested every 1000 ms and address data is
        // included. Updates continue until onDestroy stops the client.
        option.setOpenGps(true)
        option.setCoorType("bd09ll")
        option.setScanSpan(1000)
        option.setIsNeedAddress(true)
        locationClient.setLocOption(option)

        // 开启定位
        locationClient.start()
    }

    /**
     * 设置默认位置
     */
    private fun setDefaultLocation() {
        // 使用默认位置（北京）或者从Intent获取传入的位置
        val defaultLat = intent.getDoubleExtra("initial_latitude", 39.915168)
        // The intent extras initial_latitude and initial_longitude take precedence; the fixed
        // values apply only when an extra is absent. setMapStatus below jumps without animation.
        val defaultLng = intent.getDoubleExtra("initial_longitude", 116.403875)
        
        val defaultLatLng = LatLng(defaultLat, defaultLng)
        val update = MapStatusUpdateFactory.newLatLngZoom(defaultLatLng, 16f)
        baiduMap.setMapStatus(update)
        
        currentLatLng = defaultLatLng
        requestAddress(defaultLatLng)
    }

    /**
     * Clears the address of the previous point and asks for the address of target. A reply is
     * applied only while target is still the selected point.
     */
    private fun requestAddress(target: LatLng) {
        // The old point's fields are cleared first, so a confirm before the new reply arrives
        // returns empty strings for every address part rather than the previous address.
        currentAddress = null
        currentProvince = null
        currentCity = null
        currentDistrict = null
        currentStreet = null
        // Each request gets its own coder and a listener closure capturing target, and the
        // previous coder is destroyed first.
        geoCoder?.destroy()
        geoCoder = GeoCoder.newInstance().also { coder ->
            coder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                override fun onGetGeoCodeResult(result: GeoCodeResult?) {}
                override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                    // This is a reference comparison, not coordinate equality. For example,
                    // request A, then the camera settles on B, so currentLatLng is B; a late reply
                    // for A fails the check and is dropped, even if B had equal coordinates.
                    if (target === currentLatLng) this@MapPickerActivity.onGetReverseGeoCodeResult(result)
                }
            })
            coder.reverseGeoCode(ReverseGeoCodeOption().location(target))
        }
    }

    /**
     * 设置点击事件
     */
    private fun setupListeners() {
        // 确认按钮点击事件
        btnConfirm.setOnClickListener {
            // This is only possible before any start point or camera move has set a coordinate.
            // The address fields may still be null even after that, and each null is sent as an
            // empty string.
            if (currentLatLng == null) {
                Toast.makeText(this, "请在地图上选择一个有效位置", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            
            // 返回选中的位置信息
            val resultIntent = Intent().apply {
                putExtra("latitude", currentLatLng!!.latitude)
                putExtra("longitude", currentLatLng!!.longitude)
                putExtra("province", currentProvince ?: "")
                putExtra("city", currentCity ?: "")
                putExtra("district", currentDistrict ?: "")
                // street_only holds the street name and number joined with no separator, while
                // address_line carries the full formatted address.
                putExtra("street_only", currentStreet ?: "")
                putExtra("address_line", currentAddress ?: "")
            }
            
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * 地址反解析回调
     */
    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        // Called from requestAddress's listener after its identity check. A null or failed result
        // clears all five fields, so the address of an earlier point cannot be returned.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            val addressDetail = result.addressDetail
            
            // 保存省、市、区、街道信息
            currentProvince = addressDetail.province
            currentCity = addressDetail.city
            currentDistrict = addressDetail.district
            currentStreet = "${addressDetail.street}${addressDetail.streetNumber}"
            
            // 完整地址
            currentAddress = result.address
            
            // 直接使用完整地址显示，不做任何清理处理
            tvSelectedAddress.text = currentAddress ?: "未知位置"
        } else {
            tvSelectedAddress.text = "未能获取到地址信息"
            currentAddress = null
            currentProvince = null
            currentCity = null
            currentDistrict = null
            currentStreet = null
        }
    }

    override fun onGetGeoCodeResult(result: GeoCodeResult?) {
        // 地址编码结果（未使用）
    }

    /**
     * 权限请求结果回调
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // An empty grants array, as when the request is interrupted, counts as denial and
            // leads to the fallback location.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocationClient()
            } else {
                Toast.makeText(this, "需要位置权限才能正常使用地图功能", Toast.LENGTH_SHORT).show()
                setDefaultLocation()
            }
        }
    }

    /**
     * 返回按钮
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up in the toolbar cancels without extras, unlike the confirm button.
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 生命周期管理
     */
    override fun onResume() {
        super.onResume()
        // MapView needs the activity's lifecycle forwarded to it.
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Teardown runs before super.onDestroy, in this order: the current coder, then the periodic
     * location updates, then the location layer, then the map view.
     */
    override fun onDestroy() {
        // 清理地理编码器
        geoCoder?.destroy()
        
        // 清理定位客户端
        locationClient?.stop()
        
        // 清理地图
        baiduMap.isMyLocationEnabled = false
        mapView.onDestroy()
        super.onDestroy()
    }
}
