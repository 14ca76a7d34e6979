/*
 * Backs the address book screens: it loads, creates, edits, deletes and marks default addresses
 * through AddressService, and exposes every form field, region list and status as a StateFlow. The
 * form is filled by the update methods, by prepareForCreate or prepareForEdit, or by a map pick,
 * and buildAddressSnapshot turns it into an AddressWithContact when createAddress or updateAddress
 * runs. Region choice is a three-level cascade: choosing a province loads its cities, and choosing
 * a city loads its districts. Each list comes from RegionRepository, with a built-in list used
 * when the remote one is empty or fails. Stored or map-provided region names wait as pending names
 * until applyPendingRegionSelection matches them loosely against the loaded lists, and failures
 * end up as text in error rather than being thrown.
 */
package com.sydetor.customer.ui.address

import app.api.AddressService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.data.model.Region
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.address.RegionRepository

/**
 * 地址管理ViewModel
 * 处理所有地址相关操作，包括：
 * 1. 获取地址列表
 * 2. 创建新地址
 * 3. 删除地址
 * 4. 获取地址详情以供编辑
 * 5. 更新现有地址
 * 6. 处理地址创建/编辑的状态
 */
@HiltViewModel
class AddressViewModel @Inject constructor(
    private val addressRepository: AddressService,
    private val regionRepository: RegionRepository
) : ViewModel() {

    // region 状态 - UI表单状态
    // 地址创建和编辑的表单字段
    private val _contactName = MutableStateFlow("")
    val contactName: StateFlow<String> = _contactName.asStateFlow()

    private val _contactPhone = MutableStateFlow("")
    val contactPhone: StateFlow<String> = _contactPhone.asStateFlow()

    private val _streetAddress = MutableStateFlow("")
    val streetAddress: StateFlow<String> = _streetAddress.asStateFlow()

    private val _tag = MutableStateFlow("")
    val tag: StateFlow<String> = _tag.asStateFlow()

    // 地址操作的默认标志
    private val _isDefaultSender = MutableStateFlow(false)
    val isDefaultSender: StateFlow<Boolean> = _isDefaultSender.asStateFlow()

    private val _isDefaultReceiver = MutableStateFlow(false)
    val isDefaultReceiver: StateFlow<Boolean> = _isDefaultReceiver.asStateFlow()

    // 地址选择的地区数据
    private val _provinces = MutableStateFlow<List<Region>>(emptyList())
    val provinces: StateFlow<List<Region>> = _provinces.asStateFlow()

    private val _cities = MutableStateFlow<List<Region>>(emptyList())
    val cities: StateFlow<List<Region>> = _cities.asStateFlow()

    private val _districts = MutableStateFlow<List<Region>>(emptyList())
    val districts: StateFlow<List<Region>> = _districts.asStateFlow()

    /**
     * These selections are the names buildAddressSnapshot writes; a null level falls back to the
     * stored address's name when updating, or to an empty string when creating.
     */
    private val _selectedProvince = MutableStateFlow<Region?>(null)
    val selectedProvince: StateFlow<Region?> = _selectedProvince.asStateFlow()

    private val _selectedCity = MutableStateFlow<Region?>(null)
    val selectedCity: StateFlow<Region?> = _selectedCity.asStateFlow()

    private val _selectedDistrict = MutableStateFlow<Region?>(null)
    val selectedDistrict: StateFlow<Region?> = _selectedDistrict.asStateFlow()

    // 地图选择的位置数据
    private val _latitude = MutableStateFlow<Double?>(null)
    /**
     * Null until a map pick or an edit supplies it; buildAddressSnapshot then falls back to the
     * stored coordinate, or to 0.0 when there is none.
     */
    val latitude: StateFlow<Double?> = _latitude.asStateFlow()

    private val _longitude = MutableStateFlow<Double?>(null)
    val longitude: StateFlow<Double?> = _longitude.asStateFlow()
    // endregion

    // region 状态 - 地址列表状态
    // 地址列表获取和UI反馈的状态
    private val _addressList = MutableStateFlow<List<AddressWithContact>>(emptyList())
    val addressList: StateFlow<List<AddressWithContact>> = _addressList.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    /**
     * Holds the last failure text; each operation that toggles loading clears it first, and the UI
     * clears it through clearErrorMessage.
     */
    val error: StateFlow<String?> = _error.asStateFlow()

    // 操作完成标志（用于创建/更新）
    private val _operationComplete = MutableStateFlow<Boolean?>(null)
    /**
     * Only ever set to true, after a successful create or update, or back to null by
     * resetOperationCompleteState, so it stays true until the screen resets it and a new collector
     * sees the same true again.
     */
    val operationComplete: StateFlow<Boolean?> = _operationComplete.asStateFlow()
    /**
     * Region names waiting to be matched against loaded lists, set by prepareForEdit and
     * onMapLocationSelected. They are cleared when applyPendingRegionSelection finishes a pass, by
     * prepareForCreate, or for the lower levels by a manual province or city choice.
     */
    private var pendingProvinceName: String? = null
    private var pendingCityName: String? = null
    private var pendingDistrictName: String? = null
    // endregion

    init {
        // ViewModel初始化时立即加载地址列表
        loadAddressList()
        // Both calls start separate coroutines, so the address list and the province list load
        // independently, and pending region names set before the provinces arrive are applied once
        // they do.
        refreshProvinces()
    }

    /**
     * Replaces the whole list with the service's result; on failure the previous list is kept and
     * only error is set, and loading is true only while the call runs.
     */
    fun loadAddressList() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = null
            try {
                _addressList.value = addressRepository.getAddressBook()
            } catch (e: Exception) {
                _error.value = e.message ?: "获取地址列表失败"
            } finally {
                _loading.value = false
            }
        }
    }

    // region UI交互
    // 处理地址表单中字段的更新
    fun updateContactName(name: String) {
        _contactName.value = name
    }

    fun updatePhoneNumber(phone: String) {
        _contactPhone.value = phone
    }

    fun updateStreetAddress(address: String) {
        _streetAddress.value = address
    }

    fun updateTag(tag: String) {
        _tag.value = tag
    }

    fun updateDefaultSender(isDefault: Boolean) {
        _isDefaultSender.value = isDefault
    }

    fun updateDefaultReceiver(isDefault: Boolean) {
        _isDefaultReceiver.value = isDefault
    }
    // endregion

    // region 地址选择
    // 处理地区选择更改
    fun onProvinceSelected(province: Region) {
        // Lower levels are reset so no city or district from another province stays selected.
        // Clearing the pending names stops an edit restore that is still running from reapplying
        // them. The spinner showing a province the view model set calls this again with it: that
        // changes nothing.
        if (province == _selectedProvince.value) return
        _selectedProvince.value = province
        _selectedCity.value = null
        _selectedDistrict.value = null
        pendingCityName = null
        pendingDistrictName = null
        // With no target names, the city list is replaced, and city, district and the old district
        // list are cleared once the cities arrive, leaving the lower levels empty until the user
        // picks.
        refreshCities(province, targetCityName = null, targetDistrictName = null)
    }

    fun onCitySelected(city: Region) {
        // The equality guard keeps a spinner that echoes the current city from wiping the district
        // and reloading the list; districts have no such guard because nothing hangs below them.
        if (city == _selectedCity.value) return
        _selectedCity.value = city
        _selectedDistrict.value = null
        pendingDistrictName = null
        refreshDistricts(city, targetDistrictName = null)
    }

    fun onDistrictSelected(district: Region) {
        _selectedDistrict.value = district
    }
    // endregion

    // region 地图集成
    // 处理从地图选择器更新位置
    fun onMapLocationSelected(latitude: Double, longitude: Double, address: String, province: String, city: String, district: String) {
        // Replaces any street text already typed with the address from the map, and the region
        // with the map's, as an edit restores a stored one.
        _latitude.value = latitude
        _longitude.value = longitude
        _streetAddress.value = address
        pendingProvinceName = province
        pendingCityName = city
        pendingDistrictName = district
        // The match runs in a coroutine because it may fetch provinces, cities and districts; if
        // the map's province name matches no loaded province, it returns without clearing the
        // pending names, so a later call of applyPendingRegionSelection can still apply them.
        viewModelScope.launch { applyPendingRegionSelection() }
    }
    // endregion

    // region CRUD操作
    // 地址创建、更新和删除的主要CRUD操作
    /**
     * 创建新地址
     * 1. 构建数据层的AddressWithContact模型
     * 2. 将创建请求发送到仓库
     * 3. 成功时刷新地址列表
     */
    // 创建新地址
    fun createAddress() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = null
            try {
                // Built from the form with no original, so the id is 0 and unselected region
                // levels become empty strings.
                val address = buildAddressSnapshot()
                // The call's return value is not checked; only an exception counts as failure
                // here.
                addressRepository.saveAddressToBook(address)
                _operationComplete.value = true // 触发完成事件
                // loadAddressList launches its own coroutine, so this block's finally sets loading
                // to false while the reload may still be running, and the reload then toggles
                // loading again.
                loadAddressList() // 刷新列表
            } catch (e: Exception) {
                _error.value = e.message ?: "创建地址失败"
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * 删除地址
     * 1. 调用仓库方法删除地址
     * 2. 成功时刷新地址列表
     */
    fun deleteAddress(addressId: Long) {
        viewModelScope.launch {
            _loading.value = true
            _error.value = null
            try {
                // A false result without an exception is reported with the generic message, and
                // the list is left as it was.
                val success = addressRepository.deleteAddress(addressId)
                if (success) {
                    loadAddressList() // 成功时刷新列表
                } else {
                    _error.value = "删除地址失败"
                }
            } catch (e: Exception) {
                _error.value = e.message ?: "删除地址失败"
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * 加载地址编辑数据
     * 1. 从仓库获取地址详情
     * 2. 为编辑准备表单数据
     */
    fun loadAddressForEdit(addressId: Long) {
        viewModelScope.launch {
            _loading.value = true
            _error.value = null
            try {
                val address = addressRepository.getAddressById(addressId)
                if (address != null) {
                    // prepareForEdit starts region matching in a separate coroutine, so loading
                    // turns false before province, city and district are restored.
                    prepareForEdit(address) // 为编辑准备表单
                } else {
                    _error.value = "地址不存在"
                }
            } catch (e: Exception) {
                _error.value = e.message ?: "加载地址失败"
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * 设置默认发货地址
     * 1. 调用仓库方法设置默认状态
     * 2. 成功时刷新地址列表以显示更新
     */
    fun setDefaultSenderAddress(addressId: Long) {
        viewModelScope.launch {
            try {
                // Unlike the other operations, this neither toggles loading nor clears error, and
                // a false result is ignored with no message.
                val success = addressRepository.setDefaultSenderAddress(addressId)
                if (success) {
                    loadAddressList() // 刷新列表
                }
            } catch (e: Exception) {
                _error.value = e.message ?: "设置默认地址失败"
            }
        }
    }

    /**
     * 设置默认收货地址
     * 1. 调用仓库方法设置默认状态
     * 2. 成功时刷新地址列表以显示更新
     */
    fun setDefaultReceiverAddress(addressId: Long) {
        viewModelScope.launch {
            try {
                // Handled like setDefaultSenderAddress: no loading toggle, and a false result
                // leaves no error.
                val success = addressRepository.setDefaultReceiverAddress(addressId)
                if (success) {
                    loadAddressList() // 刷新列表
                }
            } catch (e: Exception) {
                _error.value = e.message ?: "设置默认地址失败"
            }
        }
    }

    /**
     * 更新现有地址
     * 1. 从表单创建更新的地址模型
     * 2. 将更改发送到仓库
     * 3. 成功时刷新地址列表
     */
    fun updateAddress(addressId: Long) {
        viewModelScope.launch {
            _loading.value = true
            _error.value = null
            try {
                // The stored address is fetched again so that blank form fields and unselected
                // region levels fall back to its stored values in buildAddressSnapshot.
                val originalAddress = addressRepository.getAddressById(addressId)
                if (originalAddress == null) {
                    _error.value = "地址不存在"
                    // Returning from the launch still runs the finally block, so loading is reset.
                    return@launch
                }

                val updatedAddress = buildAddressSnapshot(originalAddress)

                // 将更新发送到仓库
                val success = addressRepository.updateAddress(updatedAddress)
                if (success) {
                    _operationComplete.value = true // 成功时触发完成
                    loadAddressList() // 刷新列表
                } else {
                    _error.value = "更新地址失败"
                }
            } catch (e: Exception) {
                _error.value = e.message ?: "更新地址失败"
            } finally {
                _loading.value = false
            }
        }
    }
    // endregion

    // region 辅助方法
    // 为创建/编辑准备UI状态的辅助方法
    /**
     * 准备创建表单
     * 重置所有表单字段以供新条目使用
     */
    fun prepareForCreate() {
        // The province, city and district lists stay loaded; only the selections, coordinates and
        // pending names are cleared, so a create after an edit starts with no region chosen.
        _contactName.value = ""
        _contactPhone.value = ""
        _streetAddress.value = ""
        _tag.value = ""
        _isDefaultSender.value = false
        _isDefaultReceiver.value = false
        _latitude.value = null
        _longitude.value = null
        _selectedProvince.value = null
        _selectedCity.value = null
        _selectedDistrict.value = null
        pendingProvinceName = null
        pendingCityName = null
        pendingDistrictName = null
    }

    /**
     * 准备编辑表单
     * 填充包含现有地址数据的表单字段
     */
    fun prepareForEdit(address: AddressWithContact) {
        _contactName.value = address.contactName ?: ""
        _contactPhone.value = address.contactPhone
        // When the stored street part is blank, the street text falls back first to fullAddress
        // and then to address.
        _streetAddress.value = address.streetAddress.ifBlank {
            address.fullAddress.ifBlank { address.address }
        }
        _tag.value = address.label ?: ""
        // The combined isDefault flag turns on both switches only when neither per-role flag is
        // set.
        _isDefaultSender.value = address.isDefaultSender || (address.isDefault && !address.isDefaultReceiver)
        // Example: isDefault true with both per-role flags false turns both switches on, while
        // isDefault true with isDefaultReceiver true leaves the sender switch off.
        _isDefaultReceiver.value = address.isDefaultReceiver || (address.isDefault && !address.isDefaultSender)
        _latitude.value = address.latitude
        _longitude.value = address.longitude
        // Region selections are not cleared here, so the previous ones stay visible until the
        // pending names are matched; a null or blank province name means nothing is matched at
        // all.
        pendingProvinceName = address.province
        pendingCityName = address.city
        pendingDistrictName = address.district
        viewModelScope.launch {
            applyPendingRegionSelection()
        }
    }

    /**
     * 清除错误消息
     */
    fun clearErrorMessage() {
        _error.value = null
    }

    /**
     * 重置操作完成状态
     */
    // 重置操作完成状态
    fun resetOperationCompleteState() {
        _operationComplete.value = null
    }
    // endregion

    // region 地址选择的私有辅助方法
    // 用于管理地区数据的内部辅助方法
    /**
     * 刷新省市数据
     * 从仓库获取可用省份
     */
    private fun refreshProvinces() {
        viewModelScope.launch {
            // applyPendingRegionSelection also fetches provinces itself when the list is still
            // empty, so either this path or the one from prepareForEdit can finish a pending
            // match.
            _provinces.value = fetchProvinces()
            applyPendingRegionSelection()
        }
    }

    /**
     * 根据所选省份刷新城市数据
     * 从仓库获取适用的城市
     */
    private fun refreshCities(
        province: Region,
        targetCityName: String?,
        targetDistrictName: String?
    ) {
        viewModelScope.launch {
            val cities = fetchCities(province.code, province.name)
            _cities.value = cities
            // Example: a target of "广州" matches a loaded "广州市" through namesMatch, selects it, and
            // loads its districts with the district target passed along; a null or blank target
            // selects no city.
            val selectedCity = targetCityName
                ?.takeIf { it.isNotBlank() }
                ?.let { cityName -> cities.firstOrNull { it.name.namesMatch(cityName) } }
            if (selectedCity != null) {
                _selectedCity.value = selectedCity
                refreshDistricts(selectedCity, targetDistrictName)
            } else {
                _selectedCity.value = null
                _districts.value = emptyList()
                _selectedDistrict.value = null
            }
        }
    }

    /**
     * 根据所选城市刷新区县数据
     * 从仓库获取适用的区县
     */
    private fun refreshDistricts(city: Region, targetDistrictName: String?) {
        viewModelScope.launch {
            val districts = fetchDistricts(city.code, city.name)
            // Drops the fetched list if the selected city changed while it loaded, so a slow reply
            // for an earlier city cannot overwrite the districts of the current one.
            if (_selectedCity.value != city) return@launch
            _districts.value = districts
            val selectedDistrict = targetDistrictName
                ?.takeIf { it.isNotBlank() }
                ?.let { districtName -> districts.firstOrNull { it.name.namesMatch(districtName) } }
            // A null, blank or unmatched target leaves no district selected.
            _selectedDistrict.value = selectedDistrict
        }
    }

    /**
     * Matches the pending names level by level against loaded lists. It returns early, keeping the
     * pending names, when there is no province name or no province matches, so a later call can
     * try again.
     */
    private suspend fun applyPendingRegionSelection() {
        val targetProvinceName = pendingProvinceName
            ?.takeIf { it.isNotBlank() }
            ?: return

        // When prepareForEdit or a map pick runs before the init fetch has finished, the province
        // list may still be empty, so it is fetched here.
        if (_provinces.value.isEmpty()) {
            _provinces.value = fetchProvinces()
        }

        val matchedProvince = _provinces.value.firstOrNull { it.name.namesMatch(targetProvinceName) }
            ?: return

        // The province is set directly, not through onProvinceSelected, so the pending city and
        // district names survive and no separate refreshCities runs alongside.
        _selectedProvince.value = matchedProvince

        val targetCityName = pendingCityName?.takeIf { it.isNotBlank() }
        val cities = fetchCities(provinceCode = matchedProvince.code, provinceName = matchedProvince.name)
        // If another province was chosen while the cities loaded, the restore stops and leaves
        // that choice and its cities alone; the pending names are not cleared by this return.
        if (_selectedProvince.value != matchedProvince) return
        _cities.value = cities

        val matchedCity = targetCityName
            ?.let { cityName -> cities.firstOrNull { it.name.namesMatch(cityName) } }
        // On a city miss the matched province stays selected and its cities stay loaded, and the
        // city and district selections are cleared.
        if (matchedCity == null) {
            _selectedCity.value = null
            _districts.value = emptyList()
            _selectedDistrict.value = null
            pendingProvinceName = null
            pendingCityName = null
            pendingDistrictName = null
            return
        }

        _selectedCity.value = matchedCity

        val targetDistrictName = pendingDistrictName?.takeIf { it.isNotBlank() }
        val districts = fetchDistricts(cityCode = matchedCity.code, cityName = matchedCity.name)
        _districts.value = districts

        val matchedDistrict = targetDistrictName
            ?.let { districtName -> districts.firstOrNull { it.name.namesMatch(districtName) } }
        // An unmatched or blank district name leaves the district empty while province and city
        // stay selected.
        _selectedDistrict.value = matchedDistrict

        // Cleared only after a full pass, so an early return above leaves them for the next
        // attempt.
        pendingProvinceName = null
        pendingCityName = null
        pendingDistrictName = null
    }

    /**
     * A remote list is used only when the response reports success and carries non-empty data; an
     * unsuccessful response, null data, an empty list or an exception all lead to the built-in
     * list.
     */
    private suspend fun fetchProvinces(): List<Region> {
        val remoteProvinces = try {
            regionRepository.getProvinces()
                .takeIf { it.isSuccess() }
                ?.data
                .orEmpty()
        } catch (e: Exception) {
            emptyList()
        }

        if (remoteProvinces.isNotEmpty()) return remoteProvinces
        return fallbackProvinces()
    }

    /**
     * Same rule as fetchProvinces; the province name is passed so the built-in lists can also
     * match by name when the code differs.
     */
    private suspend fun fetchCities(provinceCode: String, provinceName: String): List<Region> {
        val remoteCities = try {
            regionRepository.getCities(provinceCode)
                .takeIf { it.isSuccess() }
                ?.data
                .orEmpty()
        } catch (e: Exception) {
            emptyList()
        }

        if (remoteCities.isNotEmpty()) return remoteCities
        return fallbackCities(provinceCode = provinceCode, provinceName = provinceName)
    }

    /**
     * Same rule as fetchProvinces, with the city name passed for a name match in the built-in
     * districts.
     */
    private suspend fun fetchDistricts(cityCode: String, cityName: String): List<Region> {
        val remoteDistricts = try {
            regionRepository.getDistricts(cityCode)
                .takeIf { it.isSuccess() }
                ?.data
                .orEmpty()
        } catch (e: Exception) {
            emptyList()
        }

        if (remoteDistricts.isNotEmpty()) return remoteDistricts
        return fallbackDistricts(cityCode = cityCode, cityName = cityName)
    }

    /**
     * Used only when the remote list is empty; it covers five provinces, and a province outside
     * them gets no built-in cities.
     */
    private fun fallbackProvinces(): List<Region> = listOf(
        Region(code = "110000", name = "北京市", parentCode = null, level = 1),
        Region(code = "310000", name = "上海市", parentCode = null, level = 1),
        Region(code = "440000", name = "广东省", parentCode = null, level = 1),
        Region(code = "330000", name = "浙江省", parentCode = null, level = 1),
        Region(code = "320000", name = "江苏省", parentCode = null, level = 1)
    )

    /**
     * Each branch matches by code or by loose name, so a province with another code but the name
     * "广东省" still gets the built-in cities; any other province yields an empty list.
     */
    private fun fallbackCities(provinceCode: String, provinceName: String): List<Region> {
        return when {
            provinceCode == "440000" || provinceName.namesMatch("广东") -> listOf(
                Region(code = "440100", name = "广州市", parentCode = "440000", level = 2),
                Region(code = "440600", name = "佛山市", parentCode = "440000", level = 2),
                Region(code = "440300", name = "深圳市", parentCode = "440000", level = 2),
                Region(code = "440400", name = "珠海市", parentCode = "440000", level = 2),
                Region(code = "441900", name = "东莞市", parentCode = "440000", level = 2),
                Region(code = "442000", name = "中山市", parentCode = "440000", level = 2)
            )
            provinceCode == "110000" || provinceName.namesMatch("北京") -> listOf(
                Region(code = "110100", name = "北京市", parentCode = "110000", level = 2)
            )
            provinceCode == "310000" || provinceName.namesMatch("上海") -> listOf(
                Region(code = "310100", name = "上海市", parentCode = "310000", level = 2)
            )
            provinceCode == "330000" || provinceName.namesMatch("浙江") -> listOf(
                Region(code = "330100", name = "杭州市", parentCode = "330000", level = 2),
                Region(code = "330200", name = "宁波市", parentCode = "330000", level = 2),
                Region(code = "330300", name = "温州市", parentCode = "330000", level = 2),
                Region(code = "330600", name = "绍兴市", parentCode = "330000", level = 2)
            )
            provinceCode == "320000" || provinceName.namesMatch("江苏") -> listOf(
                Region(code = "320100", name = "南京市", parentCode = "320000", level = 2),
                Region(code = "320500", name = "苏州市", parentCode = "320000", level = 2),
                Region(code = "320200", name = "无锡市", parentCode = "320000", level = 2),
                Region(code = "320400", name = "常州市", parentCode = "320000", level = 2)
            )
            else -> emptyList()
        }
    }

    /**
     * Built-in districts exist only for the five cities with a branch here; any other city,
     * including built-in cities without a branch, gets an empty district list.
     */
    private fun fallbackDistricts(cityCode: String, cityName: String): List<Region> {
        return when {
            cityCode == "440100" || cityName.namesMatch("广州") -> listOf(
                Region(code = "440106", name = "天河区", parentCode = "440100", level = 3),
                Region(code = "440104", name = "越秀区", parentCode = "440100", level = 3),
                Region(code = "440105", name = "海珠区", parentCode = "440100", level = 3),
                Region(code = "440103", name = "荔湾区", parentCode = "440100", level = 3),
                Region(code = "440115", name = "南沙区", parentCode = "440100", level = 3)
            )
            cityCode == "440600" || cityName.namesMatch("佛山") -> listOf(
                Region(code = "440604", name = "禅城区", parentCode = "440600", level = 3),
                Region(code = "440605", name = "南海区", parentCode = "440600", level = 3),
                Region(code = "440606", name = "顺德区", parentCode = "440600", level = 3),
                Region(code = "440607", name = "三水区", parentCode = "440600", level = 3),
                Region(code = "440608", name = "高明区", parentCode = "440600", level = 3)
            )
            cityCode == "440300" || cityName.namesMatch("深圳") -> listOf(
                Region(code = "440305", name = "南山区", parentCode = "440300", level = 3),
                Region(code = "440304", name = "福田区", parentCode = "440300", level = 3),
                Region(code = "440303", name = "罗湖区", parentCode = "440300", level = 3),
                Region(code = "440306", name = "宝安区", parentCode = "440300", level = 3)
            )
            cityCode == "110100" || cityName.namesMatch("北京") -> listOf(
                Region(code = "110105", name = "朝阳区", parentCode = "110100", level = 3),
                Region(code = "110108", name = "海淀区", parentCode = "110100", level = 3),
                Region(code = "110102", name = "西城区", parentCode = "110100", level = 3),
                Region(code = "110101", name = "东城区", parentCode = "110100", level = 3)
            )
            cityCode == "310100" || cityName.namesMatch("上海") -> listOf(
                Region(code = "310115", name = "浦东新区", parentCode = "310100", level = 3),
                Region(code = "310101", name = "黄浦区", parentCode = "310100", level = 3),
                Region(code = "310104", name = "徐汇区", parentCode = "310100", level = 3),
                Region(code = "310105", name = "长宁区", parentCode = "310100", level = 3)
            )
            else -> emptyList()
        }
    }

    /**
     * Trimmed equality is tried first; otherwise both names are normalized, so "广州市" and "广州"
     * match because the "市" is removed. A blank name on either side never matches.
     */
    private fun String.namesMatch(other: String?): Boolean {
        if (this.isBlank() || other.isNullOrBlank()) return false
        if (this.trim() == other.trim()) return true
        val normalizedSource = normalizeRegionName(this)
        val normalizedTarget = normalizeRegionName(other)
        return normalizedSource == normalizedTarget
    }

    /**
     * Longer suffixes are removed before the single characters they contain, so "自治区" and "特别行政区"
     * go as a whole before "区" is stripped. Each replace removes every occurrence in the name, not
     * only a trailing one.
     */
    private fun normalizeRegionName(value: String): String {
        return value
            .replace("特别行政区", "")
            .replace("自治区", "")
            .replace("自治州", "")
            .replace("地区", "")
            .replace("盟", "")
            .replace("省", "")
            .replace("市", "")
            .replace("区", "")
            .replace("县", "")
            .trim()
    }

    /**
     * Joins the non-blank trimmed parts without separators, comparing each level only with the one
     * directly above it. Example: "上海市", "上海市", "浦东新区", "X路1号" gives "上海市浦东新区X路1号".
     */
    private fun composeFullAddress(
        province: String,
        city: String,
        district: String,
        streetAddress: String
    ): String {
        val trimmedProvince = province.trim()
        val trimmedCity = city.trim()
        val trimmedDistrict = district.trim()
        val trimmedStreet = streetAddress.trim()
        val builder = StringBuilder()
        if (trimmedProvince.isNotBlank()) {
            builder.append(trimmedProvince)
        }
        // 相邻层级同名（如直辖市）时不重复拼接
        if (trimmedCity.isNotBlank() && trimmedCity != trimmedProvince) {
            builder.append(trimmedCity)
        }
        if (trimmedDistrict.isNotBlank() && trimmedDistrict != trimmedCity) {
            builder.append(trimmedDistrict)
        }
        if (trimmedStreet.isNotBlank()) {
            builder.append(trimmedStreet)
        }
        return builder.toString().ifBlank { trimmedStreet }
    }

    /**
     * Form values win over the original. A null region selection, blank phone or blank street
     * falls back to the original's value, and a blank tag falls back to its label, while a blank
     * contact name becomes null with no fallback. Coordinates fall back to the original's and then
     * to 0.0, and alias and address type are copied unchanged.
     */
    private fun buildAddressSnapshot(original: AddressWithContact? = null): AddressWithContact {
        val provinceName = _selectedProvince.value?.name ?: original?.province.orEmpty()
        val cityName = _selectedCity.value?.name ?: original?.city.orEmpty()
        val districtName = _selectedDistrict.value?.name ?: original?.district.orEmpty()
        // Example: an edit with the phone field cleared keeps the stored phone, since the trimmed
        // empty text falls back to the original.
        val normalizedPhone = _contactPhone.value.trim().ifEmpty { original?.contactPhone.orEmpty() }
        val normalizedStreet = _streetAddress.value.trim().ifEmpty { original?.streetAddress.orEmpty() }
        val fullAddress = composeFullAddress(
            province = provinceName,
            city = cityName,
            district = districtName,
            streetAddress = normalizedStreet
        )
        val normalizedName = _contactName.value.trim()
        val normalizedTag = _tag.value.trim()
        // isDefault is set when either role switch is on, and streetAddress falls back to the
        // composed full address when the street text is blank.
        val address = AddressWithContact(
            id = original?.id ?: 0L,
            address = fullAddress,
            latitude = _latitude.value ?: (original?.latitude ?: 0.0),
            longitude = _longitude.value ?: (original?.longitude ?: 0.0),
            province = provinceName,
            city = cityName,
            district = districtName,
            streetAddress = normalizedStreet.ifBlank { fullAddress },
            fullAddress = fullAddress,
            contactName = normalizedName.ifEmpty { null },
            contactPhone = normalizedPhone,
            isDefault = _isDefaultSender.value || _isDefaultReceiver.value,
            isDefaultSender = _isDefaultSender.value,
            isDefaultReceiver = _isDefaultReceiver.value,
            label = normalizedTag.ifEmpty { original?.label },
            alias = original?.alias,
            addressType = original?.addressType
        )
        return address
    }
    // endregion
}
