/*
 * Exposes the location-service status from LocationService as a StateFlow, read once at
 * construction and reread only by refreshStatus; the UI opens the settings Intent and calls
 * refreshStatus when it returns.
 */
package com.sydetor.customer.ui.component

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.sydetor.customer.service.LocationService
import com.sydetor.customer.service.LocationServiceStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 定位服务引导：读取权限与定位开关状态，提供打开系统定位设置的 Intent
 */
@HiltViewModel
class LocationServiceGuideViewModel @Inject constructor(
    private val locationService: LocationService
) : ViewModel() {

    private val _status = MutableStateFlow(locationService.getLocationServiceStatus())
    val status: StateFlow<LocationServiceStatus> = _status.asStateFlow()

    /** 从系统设置返回后重新检查 */
    fun refreshStatus() {
        // Nothing else updates the flow, so a change made in system settings shows only after this
        // call.
        _status.value = locationService.getLocationServiceStatus()
    }

    fun createLocationSettingsIntent(): Intent = locationService.createLocationSettingsIntent()
}
