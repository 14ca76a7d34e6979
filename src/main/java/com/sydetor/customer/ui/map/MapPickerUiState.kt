package com.sydetor.customer.ui.map

import com.sydetor.customer.data.model.AddressWithCoordinates

/**
 * 地图选择界面状态
 */
data class MapPickerUiState(
    val selectedLat: Double = 23.1291,
    val selectedLng: Double = 113.2644,
    val selectedAddress: AddressWithCoordinates? = null,
    val searchQuery: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
