/*
 * Holds the nearby-drivers screen state in a StateFlow, fed by a periodic Baidu location client
 * and a driver repository. Construction sets up the location client and starts a load, and the
 * screen then calls startLocationUpdates and stopLocationUpdates. Each GPS or network fix updates
 * the user position and recomputes and re-sorts the distances of the drivers on display.
 * loadNearbyDrivers keeps the last successful server list in serverDrivers, or shows a generated
 * list on failure, and applyFilter always filters from that source list rather than the displayed
 * one. callDriver and navigateToDriver hand off to the dialer and to Baidu Maps or its web page.
 */
package com.sydetor.customer.ui.screen.nearby

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.data.repository.DriverRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The injected context is the application context, which is used for the location client, the
 * permission check and activity starts, so every intent launched here needs
 * FLAG_ACTIVITY_NEW_TASK.
 */
@HiltViewModel
class NearbyDriversViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val driverRepository: DriverRepository
) : ViewModel() {

    /**
     * Every state change goes through update with copy, so fields not named in a step keep their
     * values.
     */
    private val _uiState = MutableStateFlow(NearbyDriversUiState())
    val uiState: StateFlow<NearbyDriversUiState> = _uiState.asStateFlow()

    /**
     * Null when building the client threw in initLocationClient, and again after onCleared; start
     * and stop use safe calls, so they do nothing then.
     */
    private var locationClient: LocationClient? = null
    /**
     * Guards start and stop so that repeated calls neither restart nor re-stop the client; it is
     * set true even when locationClient is null.
     */
    private var isLocationUpdating = false
    /**
     * Last list from a successful load, kept unfiltered so applyFilter can start over from it; it
     * stays null until the first success and is not replaced by the generated list on failure.
     */
    private var serverDrivers: List<DriverInfo>? = null

    init {
        // The client is built before the first load but only started by startLocationUpdates, so
        // the first load runs before any fix has arrived.
        initLocationClient()
        loadNearbyDrivers()
    }

    /**
     * 初始化百度定位客户端
     */
    private fun initLocationClient() {
        try {
            locationClient = LocationClient(context).apply {
                val option = LocationClientOption().apply {
                    // Requests coordinates in the bd09ll system, so every latitude and longitude
                    // stored in state and passed to calculateDistance is in that system.
                    setCoorType("bd09ll")
                    // Requests a new fix every 5000 ms while the client is started, so the
                    // listener and the distance re-sort run about every five seconds.
                    scanSpan = 5000
                    setIsNeedAddress(true)
                    isOpenGps = true
                    setLocationNotify(true)
                    setIsNeedLocationDescribe(true)
                    setIsNeedLocationPoiList(true)
                }
                setLocOption(option)
                
                registerLocationListener(object : BDAbstractLocationListener() {
                    override fun onReceiveLocation(location: BDLocation?) {
                        location?.let {
                            // Only GPS and network fixes are used; any other result type,
                            // including failures, leaves the position and distances unchanged.
                            if (it.locType == BDLocation.TypeGpsLocation || 
                                it.locType == BDLocation.TypeNetWorkLocation) {
                                val userLocation = LatLng(it.latitude, it.longitude)
                                // Position is stored before distances are recomputed; a new fix
                                // does not reload the driver list from the repository.
                                updateUserLocation(userLocation)
                                updateDriverDistances(it.latitude, it.longitude)
                            }
                        }
                    }
                })
            }
        } catch (e: Exception) {
            // A failed setup is only printed; locationClient stays null because the assignment
            // happens after apply, and loading and filtering still work.
            e.printStackTrace()
        }
    }

    /**
     * 启动位置更新
     */
    fun startLocationUpdates() {
        // The else branch runs only when updates are not running and permission is missing; the
        // user location is then set to the default.
        if (!isLocationUpdating && hasLocationPermission()) {
            // start runs at most once between stops, since isLocationUpdating is set right after
            // it.
            locationClient?.start()
            isLocationUpdating = true
        } else if (!isLocationUpdating) {
            // 如果没有权限，使用默认位置
            updateUserLocation(LatLng(30.5728, 104.0668))
        }
    }

    /**
     * 停止位置更新
     */
    fun stopLocationUpdates() {
        if (isLocationUpdating) {
            locationClient?.stop()
            isLocationUpdating = false
        }
    }

    /**
     * 检查定位权限
     */
    private fun hasLocationPermission(): Boolean {
        // Only ACCESS_FINE_LOCATION is checked, so a user who granted only coarse location counts
        // as having no permission here.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 更新用户位置
     */
    private fun updateUserLocation(location: LatLng) {
        _uiState.update { it.copy(userLocation = location) }
    }

    /**
     * 加载附近司机列表
     */
    fun loadNearbyDrivers() {
        viewModelScope.launch {
            // isLoading is set and any old error is cleared before the request, so a retry hides
            // the previous message while it runs.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            try {
                // The position is read once at launch, so a fix arriving during the request does
                // not change which area is queried.
                val userLoc = _uiState.value.userLocation 
                    ?: LatLng(30.5728, 104.0668)  // 成都默认位置
                
                Log.d("NearbyDriversViewModel", "Loading drivers at location: ${userLoc.latitude}, ${userLoc.longitude}")

                // 调用API获取司机数据
                val result = driverRepository.getNearbyDrivers(
                    latitude = userLoc.latitude,
                    longitude = userLoc.longitude,
                    radius = 10
                )

                // Success replaces the list and stores it as the filter source, while failure
                // shows the generated list with a message; neither path reapplies the stored
                // filterOptions.
                result.fold(
                    onSuccess = { drivers ->
                        Log.d("NearbyDriversViewModel", "Loaded ${drivers.size} drivers from API")
                        serverDrivers = drivers
                        _uiState.update {
                            it.copy(
                                drivers = drivers,
                                isLoading = false,
                                errorMessage = null
                            )
                        }
                    },
                    onFailure = { error ->
                        Log.e("NearbyDriversViewModel", "Failed to load drivers", error)
                        
                        // 如果API失败，显示Mock数据
                        val mockDrivers = generateMockDrivers()
                        _uiState.update {
                            it.copy(
                                drivers = mockDrivers,
                                isLoading = false,
                                errorMessage = "无法连接到服务器，显示模拟数据"
                            )
                        }
                    }
                )
            } catch (e: Exception) {
                // Reached when the call throws instead of returning a failed Result, and handled
                // like a failure but with a different message.
                Log.e("NearbyDriversViewModel", "Unexpected error", e)
                
                // 发生错误时也显示Mock数据
                val mockDrivers = generateMockDrivers()
                _uiState.update {
                    it.copy(
                        drivers = mockDrivers,
                        isLoading = false,
                        errorMessage = "加载失败，显示模拟数据"
                    )
                }
            }
        }
    }

    /**
     * 生成Mock司机数据
     */
    private fun generateMockDrivers(): List<DriverInfo> {
        // Drivers are placed at fixed degree offsets from the current or fallback position, but
        // their distance fields are fixed numbers that change only when updateDriverDistances runs
        // on a fix.
        val userLoc = _uiState.value.userLocation ?: LatLng(30.5728, 104.0668)
        
        // For the first driver, near latitude 30.57, 0.01 degrees north and east works out to
        // about 1.5 km by calculateDistance, while its stored distance is 1.2.
        return listOf(
            DriverInfo(
                id = "1",
                name = "张师傅",
                avatarUrl = null,
                phoneNumber = "13800138001",
                rating = 4.8,
                vehicleType = "货车",
                licensePlate = "川A·88888",
                capacity = 3.5,
                latitude = userLoc.latitude + 0.01,
                longitude = userLoc.longitude + 0.01,
                distance = 1.2,
                status = "AVAILABLE",
                tags = listOf("准时达", "专业搬运", "24小时"),
                completedOrders = 1250,
                memberSince = "2年"
            ),
            DriverInfo(
                id = "2",
                name = "李师傅",
                avatarUrl = null,
                phoneNumber = "13800138002",
                rating = 4.9,
                vehicleType = "面包车",
                licensePlate = "川A·66666",
                capacity = 1.5,
                latitude = userLoc.latitude - 0.008,
                longitude = userLoc.longitude + 0.015,
                distance = 2.3,
                status = "AVAILABLE",
                tags = listOf("保价服务", "专业搬运"),
                completedOrders = 890,
                memberSince = "1年"
            ),
            DriverInfo(
                id = "3",
                name = "王师傅",
                avatarUrl = null,
                phoneNumber = "13800138003",
                rating = 4.7,
                vehicleType = "大货车",
                licensePlate = "川A·12345",
                capacity = 8.0,
                latitude = userLoc.latitude + 0.02,
                longitude = userLoc.longitude - 0.01,
                distance = 3.5,
                status = "BUSY",
                tags = listOf("冷链运输", "跨城服务", "保价服务"),
                completedOrders = 2100,
                memberSince = "3年"
            ),
            DriverInfo(
                id = "4",
                name = "刘师傅",
                avatarUrl = null,
                phoneNumber = "13800138004",
                rating = 4.6,
                vehicleType = "小型车",
                licensePlate = "川A·99999",
                capacity = 0.8,
                latitude = userLoc.latitude - 0.015,
                longitude = userLoc.longitude - 0.02,
                distance = 4.2,
                status = "AVAILABLE",
                tags = listOf("准时达", "24小时"),
                completedOrders = 650,
                memberSince = "6个月"
            ),
            DriverInfo(
                id = "5",
                name = "陈师傅",
                avatarUrl = null,
                phoneNumber = "13800138005",
                rating = 4.9,
                vehicleType = "货车",
                licensePlate = "川A·56789",
                capacity = 5.0,
                latitude = userLoc.latitude + 0.025,
                longitude = userLoc.longitude + 0.03,
                distance = 5.8,
                status = "AVAILABLE",
                tags = listOf("专业搬运", "保价服务", "准时达"),
                completedOrders = 3200,
                memberSince = "4年"
            )
        )
    }

    /**
     * 应用筛选条件
     */
    fun applyFilter(filter: DriverFilterOptions) {
        // The chosen filter is stored at once, before filtering runs, so the selection shows even
        // though the list updates later in the coroutine.
        _uiState.update { it.copy(filterOptions = filter) }

        // Each call starts again from serverDrivers, or from a freshly generated list if no load
        // has succeeded, so it replaces earlier filters instead of narrowing the displayed list.
        // All criteria combine with AND, and a null distance max means no distance limit.
        viewModelScope.launch {
            // 这里使用本地过滤
            var filteredDrivers = serverDrivers ?: generateMockDrivers()

            // 距离筛选
            filter.distanceRange.max?.let { maxDistance ->
                filteredDrivers = filteredDrivers.filter { it.distance <= maxDistance }
            }

            // 车辆类型筛选
            if (filter.vehicleTypes.isNotEmpty()) {
                // An empty set means no vehicle filter; otherwise the type string must equal a
                // member exactly.
                filteredDrivers = filteredDrivers.filter { it.vehicleType in filter.vehicleTypes }
            }

            // 司机状态筛选
            filter.driverStatus?.let { status ->
                filteredDrivers = filteredDrivers.filter { it.status == status.name }
            }

            // 载重筛选
            if (filter.capacityRange != CapacityRange.ALL) {
                // The status step above compares the enum name, such as AVAILABLE, with the
                // driver's status string. Capacity bounds are inclusive, and a null max leaves the
                // range open-ended.
                filteredDrivers = filteredDrivers.filter {
                    val capacity = it.capacity
                    // For example, a range with min 1.5 and max 5.0 keeps capacities 1.5, 3.5 and
                    // 5.0 from the generated list and drops 0.8 and 8.0.
                    capacity >= filter.capacityRange.min &&
                            (filter.capacityRange.max == null || capacity <= filter.capacityRange.max)
                }
            }

            // 评分筛选
            if (filter.minRating > 0) {
                // A minRating of 0 or below turns the rating filter off; otherwise the bound is
                // inclusive, so a rating of 4.8 passes a minimum of 4.8.
                filteredDrivers = filteredDrivers.filter { it.rating >= filter.minRating }
            }

            // 服务标签筛选
            if (filter.serviceTags.isNotEmpty()) {
                // A driver passes if it carries at least one chosen tag, not all of them. With a
                // distance max of 3.0 and the tag 保价服务 on the generated list, ids 1 and 2 pass the
                // distance step, and only id 2 has the tag.
                filteredDrivers = filteredDrivers.filter { driver ->
                    filter.serviceTags.any { it in driver.tags }
                }
            }

            // The result keeps source order and is not re-sorted; the next fix recomputes and
            // sorts it, and a later loadNearbyDrivers replaces it with the unfiltered list.
            _uiState.update { it.copy(drivers = filteredDrivers) }
        }
    }

    /**
     * 呼叫司机
     */
    fun callDriver(driver: DriverInfo) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; NEW_TASK is required because the context is not an activity.
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:${driver.phoneNumber}")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 前往司机位置
     */
    fun navigateToDriver(driver: DriverInfo) {
        // Opens Baidu Maps driving directions to the driver's stored coordinates.
        val uri = Uri.parse("baidumap://map/direction?destination=${driver.latitude},${driver.longitude}&mode=driving")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // When no app handles the baidumap scheme, startActivity throws ActivityNotFoundException
        // and this catch opens the web directions page; an exception from that second start
        // reaches the caller.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // 如果没有安装百度地图，使用Web版
            val webUri = Uri.parse("http://api.map.baidu.com/direction?destination=${driver.latitude},${driver.longitude}&mode=driving&output=html")
            val webIntent = Intent(Intent.ACTION_VIEW, webUri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(webIntent)
        }
    }

    /**
     * 计算两点之间的距离（单位：公里）
     */
    private fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // R is an Int, but R * c below is computed as a Double.
        val R = 6371 // 地球半径，单位：公里
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        // Haversine formula: a is the squared half-chord between the points, and c below is the
        // central angle in radians.
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLon / 2) * sin(dLon / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        val distance = R * c
        // Rounds to one decimal: 2.347 km gives 23.47, which rounds to 23 and becomes 2.3; 0.01
        // degrees of latitude alone is about 1.112 km and comes out as 1.1.
        return (distance * 10).roundToInt() / 10.0  // 保留一位小数
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the client if it is running, so the SDK stops delivering fixes once the ViewModel
        // is gone, and then drops the reference.
        stopLocationUpdates()
        locationClient = null
    }

    /**
     * 更新司机距离（当位置更新时）
     */
    private fun updateDriverDistances(lat: Double, lon: Double) {
        // Distances are recomputed for the list on display, which may be filtered or generated,
        // not for serverDrivers, so a later applyFilter still sees the distances stored in its
        // source list.
        val updatedDrivers = _uiState.value.drivers.map { driver ->
            driver.copy(distance = calculateDistance(lat, lon, driver.latitude, driver.longitude))
        }.sortedWith(DistanceComparator())
        
        // The sort is ascending by distance and stable, so drivers at equal distances keep their
        // previous order.
        _uiState.update { it.copy(drivers = updatedDrivers) }
    }

    /**
     * 距离比较器
     */
    private class DistanceComparator : Comparator<DriverInfo> {
        override fun compare(o1: DriverInfo, o2: DriverInfo): Int {
            // Double.compareTo returns zero for equal distances, which is what lets the stable
            // sort keep their order.
            return o1.distance.compareTo(o2.distance)
        }
    }
}
