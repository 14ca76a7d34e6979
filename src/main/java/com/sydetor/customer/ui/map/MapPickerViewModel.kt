/*
 * Keeps the map picker's chosen point and its resolved address in one StateFlow that the UI
 * observes. Startup location, map taps, typed searches and preset points all set coordinates and
 * then resolve an address: searches take the first suggestion, the others use reverse geocoding. A
 * new search or geocode cancels the earlier job of the same kind, so only the latest one writes.
 * The two kinds run independently, so whichever finishes last sets selectedAddress. A failed
 * geocode still leaves an address built from the coordinates, plus an errorMessage.
 */
package com.sydetor.customer.ui.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.mapapi.model.LatLng
import address.geocode.AddressService
import com.sydetor.customer.data.model.AddressWithCoordinates
import com.sydetor.customer.service.LocationService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class MapPickerViewModel @Inject constructor(
    private val addressSearchService: AddressService,
    private val locationService: LocationService
) : ViewModel() {
    
    /**
     * Every change swaps in a new copy() instead of mutating the state, so collectors get a fresh
     * value each time, and uiState exposes it read-only.
     */
    private val _uiState = MutableStateFlow(MapPickerUiState())
    val uiState: StateFlow<MapPickerUiState> = _uiState.asStateFlow()
    
    /**
     * These are handles to the latest search and reverse-geocode coroutines, kept so the next call
     * of the same kind can cancel the earlier one.
     */
    private var searchJob: Job? = null
    private var geocodeJob: Job? = null
    
    /**
     * Because init starts a location request, isLoading is already true as soon as the view model
     * exists.
     */
    init {
        // 在ViewModel初始化时获取当前位置
        getCurrentLocation()
    }
    
    fun onMapClick(latLng: LatLng) {
        updateSelectedLocation(latLng.latitude, latLng.longitude)
    }
    
    fun updateSearchQuery(query: String) {
        _uiState.value = _uiState.value.copy(searchQuery = query)
        
        // An empty query only stores the text and starts nothing, so a search that is already
        // running still finishes and writes its result.
        if (query.isNotEmpty()) {
            searchAddress(query)
        }
    }
    
    fun updateSelectedLocation(latitude: Double, longitude: Double) {
        // isLoading stays true until reverseGeocode writes either a resolved address or the
        // fallback one.
        _uiState.value = _uiState.value.copy(
            selectedLat = latitude,
            selectedLng = longitude,
            isLoading = true,
            errorMessage = null
        )
        
        // 反向地理编码获取地址信息
        reverseGeocode(latitude, longitude)
    }
    
    private fun searchAddress(query: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                // Only the first of at most five suggestions is used. If the list is empty or that
                // suggestion has no coordinates, the state stays unchanged, including isLoading.
                val results = addressSearchService.searchAddressSuggestions(query, limit = 5)
                if (results.isNotEmpty()) {
                    val firstResult = results.first()
                    firstResult.coordinates?.let { coords ->
                        _uiState.value = _uiState.value.copy(
                            selectedLat = coords.latitude,
                            selectedLng = coords.longitude,
                            selectedAddress = coords,
                            isLoading = false,
                            errorMessage = null
                        )
                    }
                }
            } catch (e: Exception) {
                // Rethrowing cancellation lets searchJob?.cancel() end the old coroutine quietly
                // instead of reporting it as a search failure.
                if (e is CancellationException) throw e
                _uiState.value = _uiState.value.copy(
                    errorMessage = "搜索失败: ${e.message}"
                )
            }
        }
    }
    
    private fun reverseGeocode(latitude: Double, longitude: Double) {
        geocodeJob?.cancel()
        geocodeJob = viewModelScope.launch {
            try {
                val address = addressSearchService.reverseGeocode(latitude, longitude)
                // Both a null result and an exception end with a coordinate-text address, so every
                // geocode that completes leaves selectedAddress non-null.
                if (address != null) {
                    _uiState.value = _uiState.value.copy(
                        selectedAddress = address,
                        isLoading = false,
                        errorMessage = null
                    )
                } else {
                    // 即使反向地理编码失败，也要设置默认地址
                    _uiState.value = _uiState.value.copy(
                        selectedAddress = createDefaultAddress(latitude, longitude),
                        isLoading = false,
                        errorMessage = "无法解析该位置的地址信息"
                    )
                }
            } catch (e: Exception) {
                // The rethrow has the same purpose as in searchAddress: a geocode superseded by a
                // newer one must not post an error.
                if (e is CancellationException) throw e
                // 即使发生异常，也要设置默认地址
                _uiState.value = _uiState.value.copy(
                    selectedAddress = createDefaultAddress(latitude, longitude),
                    isLoading = false,
                    errorMessage = "地址解析失败: ${e.message}"
                )
            }
        }
    }
    
    /**
     * Longitude is printed first, with six decimals. For example, 23.1291 and 113.2644 give "经度:
     * 113.264400, 纬度: 23.129100". String.format uses the default locale, so some locales print a
     * decimal comma.
     */
    private fun createDefaultAddress(latitude: Double, longitude: Double): AddressWithCoordinates {
        return AddressWithCoordinates(
            address = "经度: ${String.format("%.6f", longitude)}, 纬度: ${String.format("%.6f", latitude)}",
            latitude = latitude,
            longitude = longitude,
            null,
            null,
            null
        )
    }
    
    /**
     * Each call launches an untracked coroutine that earlier calls do not cancel, so the last one
     * to finish decides the coordinates.
     */
    fun getCurrentLocation() {
        _uiState.value = _uiState.value.copy(isLoading = true)
        
        viewModelScope.launch {
            try {
                val result = locationService.getCurrentLocation()
                
                // Both branches chain into reverseGeocode, which does not set isLoading back to
                // true, so isLoading reads false while that address is still resolving.
                result.fold(
                    onSuccess = { location ->
                        _uiState.value = _uiState.value.copy(
                            selectedLat = location.latitude,
                            selectedLng = location.longitude,
                            isLoading = false,
                            errorMessage = null
                        )
                        // 获取地址信息
                        reverseGeocode(location.latitude, location.longitude)
                    },
                    onFailure = { error ->
                        _uiState.value = _uiState.value.copy(
                            selectedLat = 23.1291,  // 广州默认位置
                            selectedLng = 113.2644,
                            isLoading = false,
                            errorMessage = "定位失败，已显示默认位置: ${error.message}"
                        )
                        // 即使定位失败，也要生成默认地址
                        reverseGeocode(23.1291, 113.2644)
                    }
                )
            } catch (e: Exception) {
                // This handles exceptions thrown by getCurrentLocation itself rather than returned
                // in the Result, falling back to the same point as onFailure.
                _uiState.value = _uiState.value.copy(
                    selectedLat = 23.1291,
                    selectedLng = 113.2644,
                    isLoading = false,
                    errorMessage = "定位服务不可用，已显示默认位置"
                )
                // 即使发生异常，也要生成默认地址
                reverseGeocode(23.1291, 113.2644)
            }
        }
    }
    
    /**
     * This leaves isLoading and errorMessage untouched. The location request started in init is
     * not cancelled, so if it finishes later it replaces these coordinates.
     */
    fun initializeLocation(latitude: Double, longitude: Double) {
        _uiState.value = _uiState.value.copy(
            selectedLat = latitude,
            selectedLng = longitude
        )
        reverseGeocode(latitude, longitude)
    }
}
