/*
 * Backs an address picker screen, keeping one immutable AddressSelectionUiState in a StateFlow
 * that every handler replaces through copy(). An address can come from the address book, a search
 * suggestion, a map tap or a map drag, and each path fills selectedLocation and selectedAddress.
 * Search input and map drags are debounced through cancellable jobs, and the reverse geocode
 * results are dropped once the user has explicitly picked an address. The logged-in user's phone
 * is loaded at construction and used as the default contact phone whenever the current address
 * type is "origin". Confirming builds an AddressWithContact for the caller and can also store it
 * in the address book after a duplicate check.
 */
package com.sydetor.customer.ui.screen.address

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.AddressService
import app.api.addAddressToBook
import app.api.UserService
import app.imagecompress.AddressFormatter
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.data.model.AddressSuggestion
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.service.UserLocationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt injects the address, user and location services; all asynchronous work runs in
 * viewModelScope, so pending jobs end when the ViewModel is cleared.
 */
@HiltViewModel
class AddressSelectionViewModel @Inject constructor(
    internal val addressRepository: AddressService,
    private val userRepository: UserService,
    private val userLocationManager: UserLocationManager
) : ViewModel() {

    /**
     * Internal so that code in the same module can write state directly; each writer reads the
     * current value, copies it and assigns the copy back.
     */
    internal val _uiState = MutableStateFlow(AddressSelectionUiState())
    /**
     * Read-only view of the same flow for the UI to collect.
     */
    val uiState: StateFlow<AddressSelectionUiState> = _uiState.asStateFlow()

    /**
     * Holds the pending debounced suggestion search, so each new query cancels the previous one
     * before it reaches the service.
     */
    private var searchJob: Job? = null
    /**
     * Holds the pending reverse geocode started by a map drag or tap, so only the latest map
     * position ends up writing selectedAddress.
     */
    private var reverseGeocodeJob: Job? = null

    // 当前地址类型：origin(发货地) 或 destination(收货地)
    internal var currentAddressType: String = "origin"

    /**
     * Stays empty until loadUserInfo succeeds, so any default that reads it before then falls back
     * to an empty phone.
     */
    internal var userPhone: String = ""

    /**
     * One-shot flag set when an address is put into searchQuery by code; onSearchQueryChanged
     * consumes it, so the echoed text change does not start a suggestion search.
     */
    private var justSelectedAddress = false

    init {

        // Starts loading the profile at once so userPhone is usually ready before the user
        // confirms an address.
        loadUserInfo()
    }

    /**
     * 加载用户信息，发货地址默认使用用户电话
     */
    private fun loadUserInfo() {
        // The profile call returns a Result handled by onSuccess and onFailure; the surrounding
        // try also catches anything thrown before a Result exists, and both failure paths only
        // log.
        viewModelScope.launch {
            try {
                userRepository.getUserProfile()
                    .onSuccess { userInfo ->
                        Log.d("AddressSelectionVM", "✅ 成功获取用户信息，电话: ${userInfo.phone}")
                        // Always stored trimmed, and a null phone becomes an empty string, so
                        // later isNotEmpty checks decide whether a user phone exists.
                        userPhone = userInfo.phone?.trim() ?: ""

                        // Only fills the field for origin addresses and only when the user has not
                        // typed a phone, so input made before the profile arrives is never
                        // overwritten.
                        if (currentAddressType == "origin" && _uiState.value.contactPhone.isEmpty()) {
                            _uiState.value = _uiState.value.copy(contactPhone = userPhone)
                            Log.d("AddressSelectionVM", "📱 自动设置发货地址电话: $userPhone")
                            // Logs each character code of the phone, which shows hidden or
                            // full-width characters that trim does not remove.
                            Log.d("AddressSelectionVM", "📱 电话字符详情: ${userPhone.map { it.code }.joinToString(", ")}")
                        }
                    }
                    .onFailure { e ->
                        Log.w("AddressSelectionVM", "获取用户信息失败，将使用默认值", e)
                    }
            } catch (e: Exception) {
                Log.w("AddressSelectionVM", "加载用户信息异常，将使用默认值", e)
            }
        }
    }

    /**
     * 清空搜索建议列表
     */
    private fun clearSearchSuggestions() {
        // Also clears the loading flag, so a result list removed while a search is running does
        // not leave a spinner showing.
        _uiState.value = _uiState.value.copy(
            searchSuggestions = emptyList(),
            isSearchingSuggestions = false
        )
    }

    /**
     * 从地址字符串中提取关键词
     */
    private fun extractKeywordFromAddress(address: String): String {
        // Patterns are tried in order and the first match of two or more characters wins; for
        // "阳光花园3栋2单元" the lazy prefix stops at the first "3栋", giving "阳光花园3栋". The last pattern
        // takes the leading run up to the first space or comma, half-width or full-width.
        val patterns = listOf(
            Regex("^(.+?[\\s\\-]?\\d+栋)"),
            Regex("^(.+?[\\s\\-]?\\d+号楼)"),
            Regex("^(.+?[\\s\\-]?\\d+期)"),
            Regex("^(.+?(?:大厦|广场|中心|花园|小区|公寓))"),
            Regex("^([^\\s,，]+)")
        )
        for (pattern in patterns) {
            val match = pattern.find(address)
            // groupValues[0] is the whole match; the two-character minimum skips one-character
            // hits, such as a lone leading character before a comma.
            if (match != null && match.groupValues[0].length >= 2) {
                val keyword = match.groupValues[0].trim()
                Log.d("AddressSelectionVM", "提取的关键词: $keyword from $address")
                return keyword
            }
        }
        // Reached only when no pattern gives two or more characters, for example an address that
        // starts with a space or comma; the first 15 characters are then used.
        val fallback = address.take(15).trim()
        Log.d("AddressSelectionVM", "使用默认关键词: $fallback from $address")
        return fallback
    }

    /**
     * 判断地址是否重复
     */
    internal fun isAddressDuplicate(
        targetAddress: AddressWithContact,
        existingAddresses: List<AddressWithContact>
    ): Boolean {
        // Trimmed once here; each existing entry is trimmed inside the loop before comparing.
        val targetAddr = targetAddress.address.trim()
        val targetPhone = targetAddress.contactPhone.trim()

        // Returns true as soon as one entry matches and false for an empty book.
        return existingAddresses.any { existing ->
            val samePhone = targetPhone.isNotEmpty() && 
                (existing.contactPhone.trim() == targetPhone)
            // A containment test, not equality: an existing "X路1号3栋" counts as the same address as
            // a target "X路1号".
            val sameAddress = targetAddr.isNotEmpty() && 
                existing.address.trim().contains(targetAddr)
            // Coordinates must be within 0.00001 degrees on both axes, so 30.123456 and 30.123460
            // (difference 0.000004) count as the same position.
            val samePosition = kotlin.math.abs(existing.latitude - targetAddress.latitude) < 0.00001 &&
                kotlin.math.abs(existing.longitude - targetAddress.longitude) < 0.00001

            // The more fields the target has, the more must match: with a phone, phone, address
            // and position must all agree; with only an address, address and position; with
            // neither, position alone decides.
            when {
                targetPhone.isNotEmpty() -> samePhone && sameAddress && samePosition
                targetAddr.isNotEmpty() -> sameAddress && samePosition
                else -> samePosition
            }
        }
    }

    /**
     * 安全地获取当前位置
     */
    private fun requestCurrentLocationSafely() {
        // Prefers the manager's cached location and asks for a non-forced fix only when no cache
        // exists, with both reads done on the IO dispatcher.
        Log.d("AddressSelectionVM", "🎯 安全地请求当前位置")

        viewModelScope.launch {
            try {
                val location = withContext(Dispatchers.IO) {
                    userLocationManager.cachedUserLocation
                        ?: userLocationManager.getUserLocation(forceRefresh = false)
                }

                // A missing location only logs here; the UI state and its error field are left
                // unchanged.
                if (location == null) {
                    Log.e("AddressSelectionVM", "❌ 无法获取位置")
                    return@launch
                }

                Log.d("AddressSelectionVM", "✅ 获取位置成功: $location")

                // Sets currentLocation and selectedLocation together, so the map center and the
                // pending selection both move to the device position.
                _uiState.value = _uiState.value.copy(
                    currentLocation = location,
                    selectedLocation = location,
                    error = null
                )

                // Awaited inside the same coroutine, so currentLocationAddress is filled only
                // after the location state has been written.
                reverseGeocodeCurrentLocation(location)

            } catch (e: CancellationException) {
                // Cancellation is logged and swallowed here, so the coroutine ends quietly instead
                // of rethrowing.
                Log.d("AddressSelectionVM", "⚠️ 位置请求被取消，忽略")
                return@launch
            } catch (e: Exception) {
                Log.e("AddressSelectionVM", "❌ 获取位置异常: ${e.message}")
            }
        }
    }

    /**
     * 安全加载用户位置 - 使用UserLocationManager
     */
    private fun loadUserLocation() {
        // Shared by loadCurrentLocation, resetLocationState and initialize; unlike the other
        // location loaders it writes an error message into the state when no location is found.
        Log.d("AddressSelectionVM", "🎯 加载用户位置")

        viewModelScope.launch {
            try {
                // The cached value is used as is, without asking the manager whether it is stale.
                val cachedLocation = userLocationManager.cachedUserLocation

                if (cachedLocation != null) {
                    Log.d("AddressSelectionVM", "✅ 使用缓存的用户位置: $cachedLocation")

                    // Only this cached path also clears isLocating; the fresh-fix path below
                    // leaves it as it was.
                    _uiState.value = _uiState.value.copy(
                        isLocating = false,
                        currentLocation = cachedLocation,
                        selectedLocation = cachedLocation,
                        error = null
                    )

                    reverseGeocodeCurrentLocation(cachedLocation)
                    return@launch
                }

                Log.d("AddressSelectionVM", "⚠️ 没有缓存的用户位置，尝试获取")
                // Called without switching dispatcher, so it runs on viewModelScope's default
                // dispatcher.
                val location = userLocationManager.getUserLocation(forceRefresh = false)

                if (location == null) {
                    Log.e("AddressSelectionVM", "❌ 无法获取用户位置")
                    _uiState.value = _uiState.value.copy(
                        error = "无法获取当前位置"
                    )
                    return@launch
                }

                Log.d("AddressSelectionVM", "✅ 获取用户位置成功: $location")

                _uiState.value = _uiState.value.copy(
                    currentLocation = location,
                    selectedLocation = location,
                    error = null
                )

                reverseGeocodeCurrentLocation(location)
            } catch (e: Exception) {
                Log.e("AddressSelectionVM", "❌ 加载用户位置异常: ${e.message}")
                // Puts the exception message into the shown error, so a null message shows as the
                // text "null".
                _uiState.value = _uiState.value.copy(
                    error = "位置加载失败: ${e.message}"
                )
            }
        }
    }

    /**
     * 保存时使用的标签：优先使用传入标签，否则使用当前地址类型
     */
    internal fun normalizeLabelForPersistence(label: String?): String? {
        // A given non-blank label wins; otherwise the address type is used, so saves from this
        // screen with a null label store "origin" or "destination".
        if (!label.isNullOrBlank()) {
            return label
        }
        if (!currentAddressType.isBlank()) {
            return currentAddressType
        }
        // Reached only when currentAddressType has been set blank through
        // initializeForAddressType.
        return null
    }

    /**
     * Only trims, so a blank name becomes an empty string that callers turn into null or store as
     * is.
     */
    internal fun resolveContactNameForPersistence(contactName: String): String {
        return contactName.trim()
    }

    /**
     * 保存时使用的联系电话：发货地址未填写时回退到用户电话
     */
    internal fun resolveContactPhoneForPersistence(contactPhone: String): String {
        // A typed phone, after trimming, always wins; " " trims to empty and falls through to the
        // defaults.
        val trimmedPhone = contactPhone.trim()
        if (trimmedPhone.isNotEmpty()) {
            return trimmedPhone
        }
        // Only origin addresses borrow the user's own phone; destination and other types get an
        // empty phone when none was typed.
        if (currentAddressType == "origin" && userPhone.isNotEmpty()) {
            return userPhone
        }
        return ""
    }

    /**
     * 根据选中坐标和地址更新是否可以确认
     */
    private fun updateCanConfirm() {
        // canConfirm needs both a coordinate and an address text; contact fields do not affect it,
        // though the contact handlers call this too.
        val currentState = _uiState.value
        currentState.copy(
            canConfirm = currentState.selectedLocation != null && currentState.selectedAddress != null
        ).also { _uiState.value = it }
    }

    /**
     * 清除错误状态
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    /**
     * 清空搜索
     */
    fun clearSearch() {
        // Cancelling first stops a pending debounced search from refilling the list after it has
        // been cleared.
        searchJob?.cancel()
        _uiState.value = _uiState.value.copy(
            searchQuery = "",
            searchSuggestions = emptyList(),
            isSearchingSuggestions = false
        )
    }

    /**
     * 清除搜索输入框内容
     */
    fun clearSearchQuery() {
        // Same behavior as clearSearch; kept as a separate entry point for the query field.
        clearSearch()
    }

    /**
     * 确认地址选择
     */
    fun confirmAddress(shouldSaveToAddressBook: Boolean, onConfirmed: (AddressWithContact) -> Unit) {
        val currentState = _uiState.value
        
        // An explicit pick from the book, search or a suggestion beats the map-center position, so
        // dragging the map after a pick does not move the confirmed point.
        val finalLocation = currentState.explicitlySelectedLocation ?: currentState.selectedLocation
        val finalAddress = currentState.selectedAddress
        
        val finalLat = finalLocation?.latitude
        val finalLng = finalLocation?.longitude
        val isExplicitSelection = currentState.isAddressExplicitlySelected

        Log.d("AddressSelectionVM", "确认地址 - 使用坐标: $finalLat, $finalLng (显式选择: $isExplicitSelection)")

        // With no coordinate or no address text the call does nothing and onConfirmed is never
        // invoked.
        if (finalLocation != null && finalAddress != null) {
            val finalContactPhone = resolveContactPhoneForPersistence(
                currentState.contactPhone
            )

            // Writes the borrowed user phone back into the form, only for origin addresses where
            // the field was empty and a fallback was found.
            if (currentState.contactPhone.trim().isEmpty() &&
                finalContactPhone.isNotEmpty() &&
                currentAddressType == "origin"
            ) {
                _uiState.value = _uiState.value.copy(contactPhone = finalContactPhone)
            }

            val finalContactName = resolveContactNameForPersistence(
                currentState.contactName
            )

            // A blank name is sent as null, while the phone is kept as a possibly empty string.
            val result = AddressWithContact(
                address = finalAddress,
                latitude = finalLocation.latitude,
                longitude = finalLocation.longitude,
                contactName = finalContactName.ifEmpty { null },
                contactPhone = finalContactPhone
            )

            // The save runs in its own coroutine and onConfirmed below is called at once, so the
            // caller gets the result before the save finishes and is not told whether it worked.
            if (shouldSaveToAddressBook) {
                _uiState.value = _uiState.value.copy(error = null)
                viewModelScope.launch {
                    try {
                        // If loading the book for the check fails, the address is treated as new
                        // and the save still goes ahead.
                        val isDuplicate = try {
                            isAddressDuplicate(
                                targetAddress = result,
                                existingAddresses = addressRepository.getAddressBook()
                            )
                        } catch (e: Exception) {
                            Log.w("AddressSelectionVM", "检查地址重复失败，继续执行: ${e.message}")
                            false
                        }

                        if (!isDuplicate) {
                            // The Boolean result of the save is not checked here; failures that
                            // throw are only logged.
                            addressRepository.addAddressToBook(
                                address = result.address,
                                label = normalizeLabelForPersistence(label = null),
                                latitude = result.latitude,
                                longitude = result.longitude,
                                contactPhone = finalContactPhone,
                                contactName = resolveContactNameForPersistence(currentState.contactName)
                            )
                        }
                    } catch (e: Exception) {
                        Log.e("AddressSelectionVM", "保存地址异常: ${e.message}")
                    }
                }
            }

            // Called synchronously with the same object whose values are being saved.
            onConfirmed(result)
        }
    }

    /**
     * 启用地图选择模式
     */
    fun enableMapSelection() {
        Log.d("AddressSelectionVM", "🗺️ 用户启用地图拖拽选择模式")
        // Clearing the explicit pick lets onMapCenterChanged update the selection and reverse
        // geocode again.
        _uiState.value = _uiState.value.copy(
            explicitlySelectedLocation = null,
            isAddressExplicitlySelected = false
        )
    }

    /**
     * 初始化地址选择
     */
    fun init(address: AddressWithContact? = null) {
        // Clears errors and the locating flag first, then one of the two branches below replaces
        // every selection and contact field.
        _uiState.value = _uiState.value.copy(
            isLocating = false,
            error = null
        )

        if (address != null) {
            val location = LatLng(address.latitude, address.longitude)
            // Set because searchQuery is filled with the address below; the text field's resulting
            // change event is then skipped instead of starting a search.
            justSelectedAddress = true

            // Treats the passed address as an explicit pick, so map drags do not replace it until
            // enableMapSelection or a map tap.
            _uiState.value = _uiState.value.copy(
                selectedLocation = location,
                selectedAddress = address.address,
                explicitlySelectedLocation = location,
                isAddressExplicitlySelected = true,
                searchQuery = address.address,
                contactPhone = address.contactPhone.takeIf { it.isNotBlank() } ?: if (currentAddressType == "origin") userPhone else "",
                contactName = address.contactName ?: "",
                selectedDoorNumber = "",
                selectedBuilding = "",
                selectedPoiName = address.address
            )
        } else {
            justSelectedAddress = false
            // With no address every selection is cleared, so canConfirm becomes false in
            // updateCanConfirm below.
            _uiState.value = _uiState.value.copy(
                selectedLocation = null,
                selectedAddress = null,
                explicitlySelectedLocation = null,
                isAddressExplicitlySelected = false,
                searchQuery = "",
                contactPhone = if (currentAddressType == "origin") userPhone else "",
                contactName = "",
                selectedDoorNumber = "",
                selectedBuilding = "",
                selectedPoiName = ""
            )
        }

        updateCanConfirm()
    }

    /**
     * The address type argument is not read; only the location load is started.
     */
    fun initialize(addressType: AddressEndpoint) {
        loadUserLocation()
    }

    /**
     * Lowercased so "ORIGIN" matches the "origin" checks used elsewhere.
     */
    fun initializeForAddressType(addressType: String) {
        currentAddressType = addressType.lowercase()
        Log.d("AddressSelectionVM", "🔧 设置当前地址类型: $currentAddressType")
        
        // The profile is fetched again, so a type set after construction can still get the user's
        // phone filled into an empty field.
        viewModelScope.launch {
            loadUserInfo()
        }
    }

    fun loadAddressBook() {
        Log.d("AddressSelectionVM", "加载地址簿")
        viewModelScope.launch {
            // The loading flag is cleared on both success and failure, so the spinner cannot stay
            // on.
            _uiState.value = _uiState.value.copy(isAddressBookLoading = true)

            try {
                val addressBook = addressRepository.getAddressBook()

                _uiState.value = _uiState.value.copy(
                    addressBookItems = addressBook,
                    isAddressBookLoading = false
                )

                Log.d("AddressSelectionVM", "地址簿加载成功，共${addressBook.size}条地址")
            } catch (e: Exception) {
                Log.e("AddressSelectionVM", "加载地址簿失败", e)
                _uiState.value = _uiState.value.copy(
                    error = "加载地址簿失败: ${e.message}",
                    isAddressBookLoading = false
                )
            }
        }
    }

    /**
     * 加载用户位置，由 UserLocationManager 自动检测缓存是否过期
     */
    fun loadCachedLocation() {
        Log.d("AddressSelectionVM", "🎯 加载用户位置（自动检测缓存过期）")
        
        viewModelScope.launch {
            try {
                // Unlike loadUserLocation, this always goes through getUserLocation, which decides
                // whether the cache can still be used, and it runs on the IO dispatcher.
                val location = withContext(Dispatchers.IO) {
                    userLocationManager.getUserLocation(forceRefresh = false)
                }

                // A null location only logs and leaves any previous error untouched.
                if (location == null) {
                    Log.e("AddressSelectionVM", "❌ 无法获取位置")
                    return@launch
                }

                Log.d("AddressSelectionVM", "✅ 获取用户位置成功: $location")

                _uiState.value = _uiState.value.copy(
                    currentLocation = location,
                    selectedLocation = location,
                    error = null
                )

                Log.d("AddressSelectionVM", "📍 UI状态已更新: currentLocation=${_uiState.value.currentLocation}")

                reverseGeocodeCurrentLocation(location)

            } catch (e: CancellationException) {
                Log.d("AddressSelectionVM", "⚠️ 位置请求被取消，忽略")
                return@launch
            } catch (e: Exception) {
                Log.e("AddressSelectionVM", "❌ 获取位置异常: ${e.message}")
            }
        }
    }
    
    /**
     * 请求当前位置
     * 委托给 loadUserLocation 处理
     */
    fun loadCurrentLocation() {
        loadUserLocation()
    }

    fun onAddressBookItemSelected(addressItem: AddressWithContact) {
        Log.d("AddressSelectionVM", "📚 从地址簿选择地址: ${addressItem.address}")
        
        val lat = addressItem.latitude
        val lng = addressItem.longitude
        Log.d("AddressSelectionVM", "📚 地址簿地址坐标: lat=$lat, lng=$lng")
        
        // For origin the user's own phone wins over the stored one, and the item's phone is used
        // only when userPhone is empty; other types take the stored phone.
        val contactPhone = when {
            currentAddressType == "origin" -> userPhone.ifEmpty { addressItem.contactPhone }
            currentAddressType == "destination" -> addressItem.contactPhone
            else -> addressItem.contactPhone
        }
        Log.d("AddressSelectionVM", "地址类型: $currentAddressType, 设置联系电话: $contactPhone")
        
        val selectedLocation = LatLng(addressItem.latitude, addressItem.longitude)
        
        // The query and suggestions are cleared instead of showing the picked address, so
        // justSelectedAddress is not needed on this path.
        _uiState.value = _uiState.value.copy(
            explicitlySelectedLocation = selectedLocation,
            selectedAddress = addressItem.address,
            selectedLocation = selectedLocation,
            isAddressExplicitlySelected = true,
            searchQuery = "",
            searchSuggestions = emptyList(),
            contactPhone = contactPhone,
            contactName = addressItem.contactName ?: ""
        )
        
        updateCanConfirm()
    }

    fun onAddressClickForReSearch() {
        // selectedPoiName is set by init and onSuggestionSelected, so a previous pick can be
        // searched again.
        val lastKeyword = _uiState.value.selectedPoiName
        val currentLocation = _uiState.value.currentLocation
        
        if (lastKeyword.isNotEmpty()) {
            Log.d("AddressSelectionVM", "使用关键词重新搜索: $lastKeyword, 当前位置: $currentLocation")
            
            _uiState.value = _uiState.value.copy(
                isSearchingSuggestions = true,
                currentLocation = currentLocation,
                searchQuery = lastKeyword,
                searchSuggestions = emptyList()
            )
            
            // This delayed search is not kept in searchJob, so clearSearch cannot cancel it once
            // started.
            viewModelScope.launch {
                delay(50)
                searchAddressSuggestions(lastKeyword)
            }
        } else {
            _uiState.value = _uiState.value.copy(
                isSearchingSuggestions = false,
                searchQuery = "",
                searchSuggestions = emptyList(),
                currentLocation = currentLocation
            )
        }
    }

    fun onAddressSelectedFromSearch(addressWithContact: AddressWithContact) {
        Log.d("AddressSelectionVM", "📍 从搜索中选择地址: ${addressWithContact.address}")
        
        val lat = addressWithContact.latitude
        val lng = addressWithContact.longitude
        Log.d("AddressSelectionVM", "📍 选择地址坐标: lat=$lat, lng=$lng")
        
        val selectedLocation = LatLng(
            addressWithContact.latitude,
            addressWithContact.longitude
        )
        
        val contactPhone = when {
            // For origin a non-empty phone from the result wins and userPhone is the fallback, the
            // opposite order from an address book pick.
            currentAddressType == "origin" -> addressWithContact.contactPhone?.takeIf { it.isNotEmpty() } ?: userPhone
            currentAddressType == "destination" -> addressWithContact.contactPhone ?: ""
            else -> addressWithContact.contactPhone ?: ""
        }
        Log.d("AddressSelectionVM", "地址类型: $currentAddressType, 设置联系电话: $contactPhone")
        
        Log.d("AddressSelectionVM", "📍 设置显式选择的地址: ${addressWithContact.address}")
        Log.d("AddressSelectionVM", "📍 设置显式选择的坐标: lat=${selectedLocation.latitude}, lng=${selectedLocation.longitude}")
        
        // canConfirm is set to true here directly instead of through updateCanConfirm; both values
        // are non-null at this point, so the outcome is the same.
        _uiState.value = _uiState.value.copy(
            explicitlySelectedLocation = selectedLocation,
            selectedAddress = addressWithContact.address,
            selectedLocation = selectedLocation,
            isAddressExplicitlySelected = true,
            searchQuery = addressWithContact.address,
            contactPhone = contactPhone,
            contactName = addressWithContact.contactName ?: "",
            canConfirm = true,
            error = null
        )
        
        // Clears the list, cancels any pending search, and then arms the flag so the query text
        // written above does not start a new search.
        clearSearchSuggestions()
        searchJob?.cancel()
        justSelectedAddress = true
    }

    fun onBuildingChanged(building: String) {
        _uiState.value = _uiState.value.copy(selectedBuilding = building)
    }

    fun onContactNameChanged(name: String) {
        _uiState.value = _uiState.value.copy(contactName = name)
        // Contact fields do not affect canConfirm, so this only rewrites the same value.
        updateCanConfirm()
    }

    fun onContactPhoneChanged(phone: String) {
        _uiState.value = _uiState.value.copy(contactPhone = phone)
        updateCanConfirm()
    }

    fun onDoorNumberChanged(doorNumber: String) {
        _uiState.value = _uiState.value.copy(selectedDoorNumber = doorNumber)
    }

    fun onMapCenterChanged(center: LatLng) {
        // After an explicit pick, map movement, including movement the screen itself causes when
        // it centers on the pick, must not overwrite the chosen address; any pending geocode is
        // cancelled as well.
        if (_uiState.value.isAddressExplicitlySelected) {
            Log.d("AddressSelectionVM", "🔒 用户已显式选择地址，忽略地图中心变化: $center")
            reverseGeocodeJob?.cancel()
            return
        }
        
        Log.d("AddressSelectionVM", "🗺️ 地图中心变化，更新选择坐标: $center")
        // The coordinate is updated at once, while the address text follows after the debounce.
        _uiState.value = _uiState.value.copy(
            selectedLocation = center
        )

        reverseGeocodeJob?.cancel()
        // Each center change cancels the previous job, so during a drag only a position held for
        // 500 ms gets reverse geocoded.
        reverseGeocodeJob = viewModelScope.launch {
            delay(500)
            reverseGeocode(center)
        }
    }

    fun onMapLocationSelected(latLng: LatLng) {
        Log.d("AddressSelectionVM", "地图选点: ${latLng.latitude}, ${latLng.longitude}")

        // A tap drops any explicit pick, so later map drags are again followed by geocoding.
        _uiState.value = _uiState.value.copy(
            selectedLocation = latLng,
            explicitlySelectedLocation = null,
            isAddressExplicitlySelected = false,
            error = null
        )

        reverseGeocodeJob?.cancel()
        // No debounce for taps: the geocode starts at once, but still replaces any geocode that is
        // still running.
        reverseGeocodeJob = viewModelScope.launch {
            try {
                val address = addressRepository.reverseGeocode(latLng)
                if (address != null) {
                    _uiState.value = _uiState.value.copy(
                        selectedAddress = address,
                        searchQuery = address,
                        canConfirm = true
                    )
                    Log.d("AddressSelectionVM", "反向地理编码成功: $address")
                } else {
                    Log.w("AddressSelectionVM", "反向地理编码返回空地址")
                    // Coordinates are formatted to six decimals, so 30.1234567 becomes 30.123457;
                    // canConfirm stays true so a point without an address can still be confirmed.
                    val fallbackAddress = "未知地址(${String.format("%.6f", latLng.latitude)}, ${String.format("%.6f", latLng.longitude)})"
                    _uiState.value = _uiState.value.copy(
                        selectedAddress = fallbackAddress,
                        searchQuery = "未知地址",
                        canConfirm = true
                    )
                }
            } catch (e: Exception) {
                Log.e("AddressSelectionVM", "反向地理编码失败", e)
                // An exception still leaves a confirmable selection made of the raw coordinates,
                // and also shows the error message.
                _uiState.value = _uiState.value.copy(
                    selectedAddress = "位置(${String.format("%.6f", latLng.latitude)}, ${String.format("%.6f", latLng.longitude)})",
                    searchQuery = "选中位置",
                    canConfirm = true,
                    error = "获取地址信息失败: ${e.message}"
                )
            }
        }
    }

    /**
     * 保存地址到地址簿（含重复检测）
     */
    fun saveToAddressBook(onResult: (Boolean) -> Unit) {
        val currentState = _uiState.value
        val selectedLoc = currentState.selectedLocation
        val selectedAddr = currentState.selectedAddress

        // Without a coordinate or address text the callback gets false at once and nothing is
        // saved.
        if (selectedLoc != null && selectedAddr != null) {
            viewModelScope.launch {
                try {
                    // The duplicate check uses the raw phone and name as typed, while the save
                    // below stores the trimmed values and the phone fallback.
                    val newAddress = AddressWithContact(
                        address = selectedAddr,
                        latitude = selectedLoc.latitude,
                        longitude = selectedLoc.longitude,
                        contactPhone = currentState.contactPhone,
                        contactName = currentState.contactName
                    )

                    // A failed book lookup counts as not duplicate, so the save is still tried.
                    val duplicate = try {
                        isAddressDuplicate(
                            targetAddress = newAddress,
                            existingAddresses = addressRepository.getAddressBook()
                        )
                    } catch (e: Exception) {
                        Log.w("AddressSelectionVM", "检查地址重复失败，继续执行: ${e.message}")
                        false
                    }

                    // A duplicate reports false, the same value as a failed save, so the caller
                    // cannot tell the two apart.
                    if (duplicate) {
                        onResult(false)
                        return@launch
                    }

                    val label = normalizeLabelForPersistence(label = null)
                    val success = addressRepository.addAddressToBook(
                        address = selectedAddr,
                        label = label,
                        latitude = selectedLoc.latitude,
                        longitude = selectedLoc.longitude,
                        contactName = resolveContactNameForPersistence(
                            currentState.contactName
                        ),
                        contactPhone = resolveContactPhoneForPersistence(
                            currentState.contactPhone
                        )
                    )

                    // Reports whatever the service returns; any exception during the save reports
                    // false.
                    onResult(success)
                } catch (e: Exception) {
                    onResult(false)
                }
            }
        } else {
            onResult(false)
        }
    }

    fun onSaveToAddressBookChanged(save: Boolean) {
        // Writes saveToAddressBook, which is a different field from the shouldSaveToAddressBook
        // flag that toggleSaveToAddressBook flips.
        _uiState.value = _uiState.value.copy(saveToAddressBook = save)
    }

    fun onSearchQueryChanged(query: String) {
        Log.d("AddressSelectionVM", "搜索查询变化: '$query'")

        // Consumes the one-shot flag: the new text is still stored, but this single change starts
        // no search and does not cancel one that is pending.
        if (justSelectedAddress) {
            Log.d("AddressSelectionVM", "刚选择了地址，跳过搜索")
            _uiState.value = _uiState.value.copy(searchQuery = query)
            justSelectedAddress = false
            return
        }

        _uiState.value = _uiState.value.copy(
            searchQuery = query
        )

        // Cancelling before the empty check means clearing the field also stops a search that has
        // not started yet.
        searchJob?.cancel()

        if (query.isNotEmpty()) {
            Log.d("AddressSelectionVM", "启动搜索任务，延迟300ms")
            // 300 ms debounce: typing "ab" quickly cancels the job for "a", so only "ab" reaches
            // the service.
            searchJob = viewModelScope.launch {
                delay(300)
                searchAddressSuggestions(query)
            }
        } else {
            Log.d("AddressSelectionVM", "查询为空，清空建议列表")
            // isSearchingSuggestions is not reset here; a search that was cancelled after it had
            // started leaves that flag as it was.
            _uiState.value = _uiState.value.copy(
                searchSuggestions = emptyList()
            )
        }
    }

    fun onSuggestionSelected(suggestion: AddressSuggestion) {
        // Suggestions without coordinates are ignored and the state does not change.
        val pwc = suggestion.coordinates ?: return
        val rawAddress = pwc.fullAddress                 // AddressWithCoordinates.fullAddress
        val formattedAddress = AddressFormatter.formatAddress(rawAddress)

        // 记录格式化前后的地址
        Log.d("AddressSelectionVM", "格式化地址 - 原始: ${pwc.fullAddress}")
        Log.d("AddressSelectionVM", "格式化地址 - 结果: $formattedAddress")

        // 优先使用建议里的 title，回退到坐标里的 poiName
        val poiName = (suggestion.title.takeIf { it.isNotEmpty() })
            ?: pwc.poiName?.takeIf { it.isNotEmpty() }

        Log.d("AddressSelectionVM", "POI名称: $poiName")
        // Moves the POI name to the front: with the formatted text "X路1号P大厦" and POI "P大厦",
        // removing the name gives "X路1号" and the result is "P大厦 X路1号". Without a POI name the
        // formatted text is used alone.
        val finalAddress = if (poiName != null && formattedAddress.contains(poiName)) {
            formattedAddress.replace(poiName, "").trim().let { "$poiName $it" }
        } else if (poiName != null) {
            "$poiName $formattedAddress"
        } else {
            formattedAddress
        }

        Log.d("AddressSelectionVM", "最终地址: $finalAddress")

        // The keyword prefers the coordinate's poiName over the title, the reverse of the
        // display-name order above, and falls back to text pulled from the final address.
        val finalKeyword = pwc.poiName?.takeIf { it.isNotEmpty() }
            ?: suggestion.title.takeIf { it.isNotEmpty() }
            ?: extractKeywordFromAddress(finalAddress)

        val loc = LatLng(pwc.latitude, pwc.longitude)

        // searchQuery is cleared instead of filled, so the field empties after a pick and no echo
        // search follows.
        _uiState.value = _uiState.value.copy(
            selectedLocation = loc,
            selectedAddress = finalAddress,
            explicitlySelectedLocation = loc,
            isAddressExplicitlySelected = true,
            searchQuery = "",
            searchSuggestions = emptyList(),
            selectedPoiName = finalKeyword
        )

        updateCanConfirm()
    }

    /**
     * 强制重新定位
     */
    fun requestCurrentLocation() {
        Log.d("AddressSelectionVM", "🎯 强制重新定位")
        
        viewModelScope.launch {
            try {
                Log.d("AddressSelectionVM", "🔍 开始调用 userLocationManager.getUserLocation")
                // forceRefresh asks the manager for a fresh fix instead of a cached one.
                val location = userLocationManager.getUserLocation(forceRefresh = true)

                Log.d("AddressSelectionVM", "📍 getUserLocation 返回: $location")
                
                if (location == null) {
                    Log.e("AddressSelectionVM", "❌ 强制定位失败")
                    _uiState.value = _uiState.value.copy(
                        error = "定位失败"
                    )
                    return@launch
                }

                Log.d("AddressSelectionVM", "✅ 强制定位成功: $location")

                Log.d("AddressSelectionVM", "📊 更新前的状态: currentLocation=${_uiState.value.currentLocation}")

                // Writes the new location and clears errors; the selected address text is not
                // touched, and only currentLocationAddress is refreshed below.
                val newState = _uiState.value.copy(
                    currentLocation = location,
                    selectedLocation = location,
                    error = null
                )
                _uiState.value = newState

                Log.d("AddressSelectionVM", "📍 更新后的currentLocation: ${newState.currentLocation}")

                Log.d("AddressSelectionVM", "📊 验证状态更新: ${_uiState.value.currentLocation}")

                reverseGeocodeCurrentLocation(location)

            } catch (e: CancellationException) {
                Log.d("AddressSelectionVM", "⚠️ 强制定位被取消")
                // Rethrown so the coroutine finishes as cancelled instead of being treated as a
                // failure.
                throw e
            } catch (e: Exception) {
                Log.e("AddressSelectionVM", "❌ 强制定位异常: ${e.message}")
                _uiState.value = _uiState.value.copy(
                    error = "定位异常: ${e.message}"
                )
            }
        }
    }

    /**
     * 重置定位状态
     * 允许重新触发定位检测
     */
    fun resetLocationState() {
        Log.d("AddressSelectionVM", "🔄 重置定位状态 - 开始")
        Log.d("AddressSelectionVM", "📊 重置前状态: currentLocation=${_uiState.value.currentLocation}, selectedLocation=${_uiState.value.selectedLocation}")
        
        // The location fields and the explicit-pick flags are cleared, but selectedAddress and the
        // contact fields are kept.
        _uiState.value = _uiState.value.copy(
            isLocating = false,
            currentLocation = null,
            selectedLocation = null,
            explicitlySelectedLocation = null,
            isAddressExplicitlySelected = false,
            error = null
        )
        
        Log.d("AddressSelectionVM", "✅ 定位状态重置完成 - 将触发重新定位")
        
        // Reloads right away, taking the cached location first if one exists.
        loadUserLocation()
    }

    fun toggleSaveToAddressBook() {
        // Flips the flag on the current state; two quick calls cancel each other out.
        _uiState.value = _uiState.value.copy(
            shouldSaveToAddressBook = !_uiState.value.shouldSaveToAddressBook
        )
    }

    /**
     * 根据坐标获取地址信息（反向地理编码）
     */
    private suspend fun reverseGeocode(latLng: LatLng) {
        try {
            // Read only for the log; the check that matters runs again after the suspending call.
            val currentIsExplicit = _uiState.value.isAddressExplicitlySelected
            Log.d("AddressSelectionVM", "🔍 执行反向地理编码: $latLng, 当前是否显式选择: $currentIsExplicit")
            val address = addressRepository.reverseGeocode(latLng)
            Log.d("AddressSelectionVM", "🔍 反向地理编码结果: $address")
            // Checked after the suspending call because an explicit pick may have arrived while
            // geocoding ran; its address must not be overwritten.
            if (_uiState.value.isAddressExplicitlySelected) {
                return
            }
            
            // The service result is written as returned, so a null address clears selectedAddress
            // and updateCanConfirm then turns canConfirm off.
            _uiState.value = _uiState.value.copy(
                selectedAddress = address
            )
            Log.d("AddressSelectionVM", "🔍 已更新selectedAddress为: $address")
            
            updateCanConfirm()
        } catch (e: Exception) {
            Log.e("AddressSelectionVM", "❌ 反向地理编码失败: ${e.message}")
            _uiState.value = _uiState.value.copy(
                error = "获取地址信息失败：${e.message}"
            )
        }
    }

    /**
     * 反向地理编码当前位置并更新UI
     */
    private suspend fun reverseGeocodeCurrentLocation(location: LatLng) {
        // Fills currentLocationAddress only, the label for the device position, and leaves the
        // selection alone.
        try {
            Log.d("AddressSelectionVM", "🔍 开始反向地理编码当前位置: $location")
            val address = addressRepository.reverseGeocode(location)
            Log.d("AddressSelectionVM", "✅ 当前位置地址: $address")
            
            _uiState.value = _uiState.value.copy(
                currentLocationAddress = address
            )
        } catch (e: Exception) {
            // A failure here is only logged and sets no error, so a failed lookup of the device's
            // own position shows nothing to the user.
            Log.e("AddressSelectionVM", "❌ 反向地理编码失败: ${e.message}")
        }
    }

    /**
     * 搜索地址建议
     */
    private suspend fun searchAddressSuggestions(query: String) {
        // The loading flag is set before the request, and both the success and failure paths clear
        // it.
        _uiState.value = _uiState.value.copy(
            isSearchingSuggestions = true
        )

        try {
            // Results are biased around the device position; before any fix this center is null
            // and is passed on as null.
            val center = _uiState.value.currentLocation
            val suggestions = addressRepository.searchAddressSuggestions(query, center)
            _uiState.value = _uiState.value.copy(
                searchSuggestions = suggestions,
                isSearchingSuggestions = false
            )
            Log.d("AddressSelectionVM", "搜索地址建议成功: ${suggestions.size}条结果，当前位置: $center")
        } catch (e: Exception) {
            // On failure the old suggestions are kept and only the error message is set.
            _uiState.value = _uiState.value.copy(
                isSearchingSuggestions = false,
                error = "搜索地址失败：${e.message}"
            )
            Log.e("AddressSelectionVM", "搜索地址失败", e)
        }
    }
}
