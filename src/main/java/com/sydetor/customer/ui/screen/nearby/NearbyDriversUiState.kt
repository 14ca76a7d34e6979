/*
 * The defaults describe an empty, idle screen with no drivers, no location, no loading, default
 * filters and no error.
 */
package com.sydetor.customer.ui.screen.nearby

import com.baidu.mapapi.model.LatLng

data class NearbyDriversUiState(
    val drivers: List<DriverInfo> = emptyList(),
    val userLocation: LatLng? = null,
    val isLoading: Boolean = false,
    val filterOptions: DriverFilterOptions = DriverFilterOptions(),
    val errorMessage: String? = null
)
