/*
 * Backs an address picker screen by keeping one AddressPickerUiState in a StateFlow and replacing
 * it through update and copy on every action. Regions are picked as a cascade: provinces load at
 * start, choosing a province fetches its cities, and choosing a city fetches its districts, each
 * level clearing the ones below. A map pick stores coordinates and text, then matches the text
 * against the loaded provinces and, in chained coroutines, against fetched cities and districts to
 * fill the selections and street. geocodeAddress derives coordinates from the chosen regions and
 * street, and saveToAddressBook requires contact, province, city, street and coordinates before
 * creating an entry and reloading the list.
 */
package com.sydetor.customer.ui.screen.shipment

import app.address.RegionRepository
import app.address.composeAddress
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.AddressService
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.data.model.Region
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 地址选择ViewModel
 */
@HiltViewModel
class AddressPickerViewModel @Inject constructor(
    private val addressRepository: AddressService,
    private val regionRepository: RegionRepository
) : ViewModel() {

    /**
     * Every method changes this through update with copy, so fields not named in a copy keep their
     * values. error is one shared slot for all operations: a later failure overwrites an earlier
     * message, and it stays until clearError runs.
     */
    private val _uiState = MutableStateFlow(AddressPickerUiState())
    val uiState: StateFlow<AddressPickerUiState> = _uiState.asStateFlow()

    companion object {
        private const val TAG = "AddressPickerViewModel"
    }

    /**
     * Both loads launch their own coroutines and run concurrently with no order between them.
     * parseProvinceAndContinue matches against whatever provinces are in state, so a map pick
     * handled before provinces arrive goes to the simple fallback parse.
     */
    init {
        // 初始化时加载地址列表和省份列表
        loadAddressList()
        loadProvinces()
    }

    /**
     * 加载地址列表
     */
    fun loadAddressList() {
        Log.d(TAG, "开始加载地址列表")
        // Also called after a successful save, so each call starts a fresh coroutine and sets
        // isLoading again.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // 刷新地址数据
                Log.d(TAG, "刷新服务器地址数据")
                // The local read only runs after the refresh returns; if the refresh throws,
                // control jumps to the catch and addressList keeps its previous value.
                addressRepository.refreshAddressList()
                Log.d(TAG, "地址数据刷新完成")

                // 从本地数据库读取地址列表
                Log.d(TAG, "从本地数据库读取地址列表")
                val addresses = addressRepository.getAddressBook()
                Log.d(TAG, "地址列表加载成功，获取到 ${addresses.size} 条地址")

                // 打印地址列表详情
                addresses.forEachIndexed { index, address ->
                    Log.d(TAG, "地址 $index: ${address.address}")
                }

                // addressList and isLoading are written in one update, so the screen never sees
                // the new list while still marked as loading.
                _uiState.update {
                    it.copy(
                        addressList = addresses,
                        isLoading = false
                    )
                }
            } catch (e: Exception) {
                // isLoading is reset in the failure path too, otherwise a failed refresh would
                // leave the screen loading forever.
                Log.e(TAG, "加载地址列表失败", e)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "加载地址列表失败: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * 加载省份列表
     */
    private fun loadProvinces() {
        viewModelScope.launch {
            try {
                // No loading flag is set for provinces; an empty provinces list is the only sign
                // that they have not arrived.
                val response = regionRepository.getProvinces()
                if (response.isSuccess()) {
                    @Suppress("UNCHECKED_CAST")
                    val provinces = response.data as List<Region>? ?: emptyList()
                    _uiState.update { it.copy(provinces = provinces) }
                } else {
                    // A failed response leaves any previously loaded provinces in place and only
                    // sets the message.
                    _uiState.update {
                        it.copy(error = "加载省份列表失败: ${response.message}")
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "加载省份列表异常", e)
                _uiState.update {
                    it.copy(error = "加载省份列表失败: ${e.message}")
                }
            }
        }
    }

    /**
     * 选择省份
     */
    fun onProvinceSelected(province: Region) {
        // City, district and both child lists are cleared before fetching, so a city or district
        // from the previous province can never remain paired with the new one.
        _uiState.update {
            it.copy(
                selectedProvince = province,
                selectedCity = null,
                selectedDistrict = null,
                cities = emptyList(),
                districts = emptyList()
            )
        }

        // 加载城市列表
        viewModelScope.launch {
            try {
                val response = regionRepository.getCities(province.code)
                if (response.isSuccess()) {
                    @Suppress("UNCHECKED_CAST")
                    val cities = response.data as List<Region>? ?: emptyList()
                    _uiState.update {
                        // Drops the result if another province was picked meanwhile. Example: pick
                        // P1, then P2 before P1's cities return; P1's late response finds
                        // selectedProvince is P2 and leaves state unchanged.
                        if (it.selectedProvince?.code == province.code) it.copy(cities = cities) else it
                    }
                } else {
                    _uiState.update {
                        it.copy(error = "加载城市列表失败: ${response.message}")
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "加载城市列表异常", e)
                _uiState.update {
                    it.copy(error = "加载城市列表失败: ${e.message}")
                }
            }
        }
    }

    /**
     * 选择城市
     */
    fun onCitySelected(city: Region) {
        // Province and the cities list are kept; only the district level is reset, since it
        // depends on the city.
        _uiState.update {
            it.copy(
                selectedCity = city,
                selectedDistrict = null,
                districts = emptyList()
            )
        }

        // 加载区县列表
        viewModelScope.launch {
            try {
                val response = regionRepository.getDistricts(city.code)
                if (response.isSuccess()) {
                    @Suppress("UNCHECKED_CAST")
                    val districts = response.data as List<Region>? ?: emptyList()
                    _uiState.update {
                        // Same stale-response guard as for cities, compared by city code.
                        if (it.selectedCity?.code == city.code) it.copy(districts = districts) else it
                    }
                } else {
                    _uiState.update {
                        it.copy(error = "加载区县列表失败: ${response.message}")
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "加载区县列表异常", e)
                _uiState.update {
                    it.copy(error = "加载区县列表失败: ${e.message}")
                }
            }
        }
    }

    /**
     * 选择区县
     */
    fun onDistrictSelected(district: Region) {
        // The district is the last level, so choosing one triggers no further loading.
        _uiState.update { it.copy(selectedDistrict = district) }
    }

    /**
     * 更新街道地址
     */
    fun updateStreetAddress(street: String) {
        // These setters store the raw text as typed; blank checks happen only in geocodeAddress
        // and canSaveAddress.
        _uiState.update { it.copy(streetAddress = street) }
    }

    /**
     * 更新联系人姓名
     */
    fun updateContactName(name: String) {
        _uiState.update { it.copy(contactName = name) }
    }

    /**
     * 更新联系人电话
     */
    fun updateContactPhone(phone: String) {
        _uiState.update { it.copy(contactPhone = phone) }
    }

    /**
     * 显示地图选择
     */
    fun showMap() {
        val currentState = _uiState.value
        // Opening the map also clears selectedAddress.
        _uiState.update { it.copy(showMap = true, selectedAddress = null) }
    }

    /**
     * 隐藏地图选择
     */
    fun hideMap() {
        _uiState.update { it.copy(showMap = false) }
    }

    /**
     * 切换选择模式
     */
    fun switchSelectionMode(mode: AddressInputMode) {
        // The mode is only stored here; no other method in this class reads it.
        _uiState.update {
            it.copy(selectionMode = mode)
        }
    }

    /**
     * 地图选点回调
     */
    fun onMapLocationSelected(latitude: Double, longitude: Double, address: String) {
        Log.d(TAG, "地图选点: lat=$latitude, lng=$longitude, address=$address")
        // The map is closed and the coordinates stored before parsing, so they survive whatever
        // the region parse later writes to the selections and streetAddress.
        _uiState.update {
            it.copy(
                currentLatitude = latitude,
                currentLongitude = longitude,
                currentAddress = address,
                showMap = false
            )
        }

        // 尝试将地址文本解析为省市区结构
        parseAddressToRegions(address)
    }

    /**
     * 地理编码：将地址文本转换为经纬度
     */
    fun geocodeAddress() {
        // Reads a snapshot; the checks and the address text below use these values even if state
        // changes during the coroutine.
        val currentState = _uiState.value

        // 只有在选择了省市区和输入了详细地址后才能进行地理编码
        if (currentState.selectedProvince == null ||
            currentState.selectedCity == null ||
            currentState.streetAddress.isBlank()
        ) {
            // District is not required here, unlike province and city.
            _uiState.update { it.copy(error = "请先选择完整的省市区信息和详细地址") }
            return
        }

        // 组装完整地址
        val fullAddress = buildString {
            currentState.selectedProvince?.let { province ->
                append(province.name)
            }
            currentState.selectedCity?.let { city ->
                append(city.name)
            }
            currentState.selectedDistrict?.let { district ->
                append(district.name)
            }
            append(currentState.streetAddress)
        }

        // isGeocoding is set before launching and cleared in both the success and catch paths.
        _uiState.update { it.copy(isGeocoding = true) }

        viewModelScope.launch {
            try {
                // 暂时使用模拟数据
                Log.d(TAG, "开始地理编码: $fullAddress")

                // Suspends the coroutine for 1000 ms before any result is written.
                kotlinx.coroutines.delay(1000) // 模拟网络延迟

                // 模拟地理编码结果（基于常见城市大致位置）
                val mockLat = when {
                    fullAddress.contains("北京") -> 39.9042 + (Math.random() - 0.5) * 0.1
                    fullAddress.contains("上海") -> 31.2304 + (Math.random() - 0.5) * 0.1
                    fullAddress.contains("广州") -> 23.1291 + (Math.random() - 0.5) * 0.1
                    fullAddress.contains("深圳") -> 22.5431 + (Math.random() - 0.5) * 0.1
                    else -> 39.9042 + (Math.random() - 0.5) * 0.1
                }
                // Uses the same keyword order but its own Math.random call, so the latitude and
                // longitude offsets are independent.
                val mockLng = when {
                    fullAddress.contains("北京") -> 116.4074 + (Math.random() - 0.5) * 0.1
                    fullAddress.contains("上海") -> 121.4737 + (Math.random() - 0.5) * 0.1
                    fullAddress.contains("广州") -> 113.2644 + (Math.random() - 0.5) * 0.1
                    fullAddress.contains("深圳") -> 114.0579 + (Math.random() - 0.5) * 0.1
                    else -> 116.4074 + (Math.random() - 0.5) * 0.1
                }

                // currentAddress becomes the joined region and street text; the region selections
                // themselves are left as they are.
                _uiState.update {
                    it.copy(
                        currentLatitude = mockLat,
                        currentLongitude = mockLng,
                        currentAddress = fullAddress,
                        isGeocoding = false
                    )
                }

                Log.d(TAG, "地理编码成功: $fullAddress -> ($mockLat, $mockLng)")

            } catch (e: Exception) {
                Log.e(TAG, "地理编码失败", e)
                _uiState.update {
                    it.copy(
                        isGeocoding = false,
                        error = "地理编码失败: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * 重置操作完成状态
     */
    fun resetOperationComplete() {
        // operationComplete stays true after a save until this is called.
        _uiState.update { it.copy(operationComplete = false) }
    }

    /**
     * 检查联系人、省市、详细地址和经纬度是否齐全
     */
    private fun canSaveAddress(): Boolean {
        // Reads live state rather than the caller's snapshot. Contact, phone and street must be
        // non-blank, province and city non-null, and both coordinates present; district may be
        // missing.
        val currentState = _uiState.value
        return !currentState.contactName.isBlank() &&
            !currentState.contactPhone.isBlank() &&
            currentState.selectedProvince != null &&
            currentState.selectedCity != null &&
            !currentState.streetAddress.isBlank() &&
            currentState.currentLatitude != null &&
            currentState.currentLongitude != null
    }

    /**
     * 保存地址到地址簿
     */
    fun saveToAddressBook() {
        // This snapshot, not the state at launch time, supplies every field of the saved entry.
        val currentState = _uiState.value

        // 验证必要字段
        if (!canSaveAddress()) {
            // Nothing is saved and isSaving is untouched when validation fails.
            _uiState.update { it.copy(error = "请填写完整的地址信息") }
            return
        }

        // 构建完整地址
        val province = currentState.selectedProvince?.name.orEmpty()
        val city = currentState.selectedCity?.name.orEmpty()
        val district = currentState.selectedDistrict?.name.orEmpty()
        // A missing region name arrives here as an empty string, since orEmpty turns a null name
        // into "".
        val fullAddress = composeAddress(province, city, district, currentState.streetAddress)

        // The saved text is the region and street as the fields hold them now, so edits made
        // after a map pick or geocoding are kept.
        val address = AddressWithContact(
            address = fullAddress,
            latitude = if (currentState.currentLatitude != null) currentState.currentLatitude else 0.0,
            longitude = if (currentState.currentLongitude != null) currentState.currentLongitude else 0.0,
            province = province,
            city = city,
            district = district,
            streetAddress = currentState.streetAddress,
            contactName = currentState.contactName,
            contactPhone = currentState.contactPhone,
        )

        // Set before launching and cleared on every outcome below.
        _uiState.update { it.copy(isSaving = true) }

        viewModelScope.launch {
            try {
                // A returned value above 0 counts as success; 0 or below takes the failure branch
                // with a generic message.
                val success = addressRepository.createAddress(address) > 0L
                if (success) {
                    // On success the flags are set first and then loadAddressList runs, which
                    // starts its own coroutine and sets isLoading while the list is fetched again.
                    _uiState.update {
                        it.copy(
                            isSaving = false,
                            operationComplete = true,
                        )
                    }

                    // 重新加载地址列表
                    loadAddressList()

                    Log.d(TAG, "地址保存成功")
                } else {
                    _uiState.update {
                        it.copy(
                            isSaving = false,
                            error = "保存地址失败"
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "保存地址异常", e)
                _uiState.update {
                    it.copy(
                        isSaving = false,
                        error = "保存地址失败: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * 获取当前位置
     */
    private fun getCurrentLocation() {
        viewModelScope.launch {
            try {
                Log.d(TAG, "开始获取当前位置...")
            } catch (e: Exception) {
                Log.e(TAG, "获取当前位置失败", e)
            }
        }
    }

    /**
     * 清除错误信息
     */
    fun clearError() {
        // Only the message is cleared; lists, selections and flags are kept.
        _uiState.update { it.copy(error = null) }
    }

    /**
     * 将地址文本解析为省市区结构
     */
    private fun parseAddressToRegions(address: String) {
        Log.d(TAG, "解析地址: $address")

        // A blank address is only logged; state keeps what onMapLocationSelected already wrote.
        if (address.isBlank()) {
            Log.w(TAG, "地址为空，无法解析")
            return
        }

        // 第一步：尝试匹配省份
        parseProvinceAndContinue(address)
    }

    /**
     * 匹配省份并继续解析
     */
    private fun parseProvinceAndContinue(address: String) {
        // Matching uses the provinces already in state, so if none are loaded every address goes
        // to the fallback.
        val currentState = _uiState.value

        // 处理地址前缀
        var remainingAddress = address
        // Dropping the two-character prefix affects only the remaining text; the province, city
        // and district matches below search the full original address.
        if (address.startsWith("中国")) {
            remainingAddress = address.substring(2)
        }

        // 查找匹配的省份
        val matchedProvince =
            currentState.provinces.find { province -> address.contains(province.name) }

        // replace removes every occurrence of the province name from the remaining text, not only
        // the first.
        if (matchedProvince != null) {
            Log.d(TAG, "解析到省份: ${matchedProvince.name}")

            // 从剩余地址中移除省份名称
            remainingAddress = remainingAddress.replace(matchedProvince.name, "")

            // 继续解析城市和区县
            parseCityAndDistrict(matchedProvince, remainingAddress, address)
        } else {
            // 如果没有找到匹配的省份，使用简单解析
            Log.w(TAG, "未找到匹配的省份，使用简单解析")
            // In this fallback only currentAddress and streetAddress change; the region selections
            // and lists stay as they were.
            val parsedAddress = simpleParseAddress(address)
            _uiState.update {
                it.copy(
                    currentAddress = address,
                    streetAddress = parsedAddress.street
                )
            }
        }
    }

    /**
     * 解析城市和区县（需要异步加载的部分）
     */
    private fun parseCityAndDistrict(
        province: Region,
        remainingAddress: String,
        originalAddress: String
    ) {
        // Runs in a new coroutine, so parseProvinceAndContinue returns before any region field is
        // set.
        viewModelScope.launch {
            try {
                // 加载城市列表
                val citiesResponse = regionRepository.getCities(province.code)
                // Success here means a code of 0 as an integer plus a non-null payload, a
                // different test from the isSuccess used by the picker loads; the cast below
                // relies on that null check.
                if (citiesResponse.getCodeAsInt() == 0 && citiesResponse.data != null) {
                    @Suppress("UNCHECKED_CAST")
                    val cities = citiesResponse.data as List<Region>

                    // 查找匹配的城市
                    val cityMatch = cities.firstOrNull { city ->
                        originalAddress.contains(city.name)
                    }

                    // Example: for "A省B市C区D路", the text after province removal is "B市C区D路" and
                    // removing the matched city leaves "C区D路".
                    var finalRemainingAddress = remainingAddress
                    // Only a city match goes on to the district step; otherwise the province alone
                    // is applied and what is left of the text becomes the street.
                    if (cityMatch != null) {
                        finalRemainingAddress = finalRemainingAddress.replace(cityMatch.name, "")
                        Log.d(TAG, "解析到城市: ${cityMatch.name}")
                        // 继续解析区县
                        parseDistrict(
                            province,
                            cityMatch,
                            cities,
                            finalRemainingAddress,
                            originalAddress
                        )
                    } else {
                        // 没有匹配到城市，只设置省份
                        _uiState.update {
                            // selectedCity and selectedDistrict are cleared here, since no city
                            // of this province was found.
                            it.copy(
                                currentAddress = originalAddress,
                                cities = cities,
                                selectedProvince = province,
                                selectedCity = null,
                                selectedDistrict = null,
                                districts = emptyList(),
                                streetAddress = finalRemainingAddress.trim()
                            )
                        }

                        Log.d(
                            TAG,
                            "地址解析完成(仅省份): 省=${province.name}, 街道=${finalRemainingAddress.trim()}"
                        )
                    }
                } else {
                    // On failure the province is still applied, but the cities list in state is
                    // not replaced.
                    Log.e(TAG, "获取城市信息失败: ${citiesResponse.message}")
                    // 即使城市加载失败，也保留已解析的省份
                    _uiState.update {
                        it.copy(
                            currentAddress = originalAddress,
                            selectedProvince = province,
                            selectedCity = null,
                            selectedDistrict = null,
                            districts = emptyList(),
                            streetAddress = remainingAddress.trim()
                        )
                    }
                }
            } catch (e: Exception) {
                // An exception falls back to the same result as a failed response: the province is
                // kept, city and district are cleared, and the text after province removal becomes
                // the street.
                Log.e(TAG, "解析城市时发生异常", e)
                // 即使出错，也保留基本信息
                _uiState.update {
                    it.copy(
                        currentAddress = originalAddress,
                        selectedProvince = province,
                        selectedCity = null,
                        selectedDistrict = null,
                        districts = emptyList(),
                        streetAddress = remainingAddress.trim()
                    )
                }
            }
        }
    }

    /**
     * 解析区县（需要异步加载的部分）
     */
    private fun parseDistrict(
        province: Region,
        city: Region,
        cities: List<Region>,
        remainingAddress: String,
        originalAddress: String
    ) {
        // A second coroutine launched from the first, so a full parse is two sequential fetches,
        // cities and then districts.
        viewModelScope.launch {
            try {
                // 加载区县列表
                val districtsResponse = regionRepository.getDistricts(city.code)
                // Same success test as for cities: a code of 0 and a non-null payload.
                if (districtsResponse.getCodeAsInt() == 0 && districtsResponse.data != null) {
                    @Suppress("UNCHECKED_CAST")
                    val districts = districtsResponse.data as List<Region>

                    // 查找匹配的区县
                    val districtMatch = districts.firstOrNull { district ->
                        originalAddress.contains(district.name)
                    }

                    var finalRemainingAddress = remainingAddress
                    // A district is optional. With no match, selectedDistrict becomes null and the
                    // text is unchanged; continuing the example, a match on "C区" turns "C区D路" into
                    // "D路".
                    if (districtMatch != null) {
                        finalRemainingAddress =
                            finalRemainingAddress.replace(districtMatch.name, "")
                        Log.d(TAG, "解析到区县: ${districtMatch.name}")
                    }

                    // 更新最终状态
                    _uiState.update {
                        // Province, city, district, both lists and the street are written in one
                        // update, so the screen sees the whole parsed chain at once.
                        it.copy(
                            currentAddress = originalAddress,
                            cities = cities,
                            districts = districts,
                            selectedProvince = province,
                            selectedCity = city,
                            selectedDistrict = districtMatch,
                            streetAddress = finalRemainingAddress.trim()
                        )
                    }

                    Log.d(
                        TAG,
                        "地址解析完成: 省=${province.name}, 市=${city.name}, 区=${districtMatch?.name}, 街道=${finalRemainingAddress.trim()}"
                    )
                } else {
                    // This path sets province, city and cities, but leaves districts and
                    // selectedDistrict as they were in state.
                    Log.e(TAG, "获取区县信息失败: ${districtsResponse.message}")
                    // 使用城市信息但不设置区县
                    _uiState.update {
                        it.copy(
                            currentAddress = originalAddress,
                            cities = cities,
                            selectedProvince = province,
                            selectedCity = city,
                            streetAddress = remainingAddress.trim()
                        )
                    }
                }
            } catch (e: Exception) {
                // An exception takes the same path as a failed response: province, city and cities
                // are set, and the text after city removal becomes the street.
                Log.e(TAG, "解析区县时发生异常", e)
                // 发生异常时使用基本的地址信息
                _uiState.update {
                    it.copy(
                        currentAddress = originalAddress,
                        cities = cities,
                        selectedProvince = province,
                        selectedCity = city,
                        streetAddress = remainingAddress.trim()
                    )
                }
            }
        }
    }

    /**
     * 简单解析地址（当省市区解析失败时的后备方案）
     */
    private fun simpleParseAddress(address: String): SimpleAddressParsed {
        // 移除常见的省市区关键词
        var remainingAddress = address

        // 处理地址前缀
        if (address.startsWith("中国")) {
            // Only the leading two characters are dropped; the same text later in the string is
            // left for the patterns below.
            remainingAddress = address.substring(2)
        }

        // 简单的正则表达式来提取省市区信息
        val provincePattern = Regex(".*?省")
        val cityPattern = Regex(".*?市")
        val districtPattern = Regex(".*?区")
        val countyPattern = Regex(".*?县")
        val streetPattern = Regex(".*?街道")

        // 提取街道信息作为详细地址
        val extractedStreet = remainingAddress
            .let { url -> provincePattern.find(url)?.let { url.replace(it.value, "") } ?: url }
            .let { url -> cityPattern.find(url)?.let { url.replace(it.value, "") } ?: url }
            .let { url -> districtPattern.find(url)?.let { url.replace(it.value, "") } ?: url }
            .let { url -> countyPattern.find(url)?.let { url.replace(it.value, "") } ?: url }
            .let { url -> streetPattern.find(url)?.let { url.replace(it.value, "") } ?: url }

        // Only the street is returned; the removed region text is discarded rather than mapped to
        // selections.
        return SimpleAddressParsed(
            street = extractedStreet.trim()
        )
    }

    /**
     * 简单解析结果
     */
    data class SimpleAddressParsed(
        val street: String
    )
}
