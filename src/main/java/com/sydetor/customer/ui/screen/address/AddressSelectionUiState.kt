package com.sydetor.customer.ui.screen.address

import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.data.model.AddressSuggestion
import com.sydetor.customer.data.model.AddressWithContact

/**
 * 地址选择界面UI状态
 */
data class AddressSelectionUiState(
    val isLoading: Boolean = false,
    val isSearching: Boolean = false,
    val currentLocation: LatLng? = null,
    val currentLocationAddress: String? = null,
    val selectedLocation: LatLng? = null,
    val selectedAddress: String? = null,
    // 显式选择的地址对应的经纬度
    val explicitlySelectedLocation: LatLng? = null,
    // 是否存在显式选择
    val isAddressExplicitlySelected: Boolean = false,
    val searchQuery: String = "",
    val searchSuggestions: List<AddressSuggestion> = emptyList(),
    val contactPhone: String = "",
    val contactName: String = "",
    val doorNumber: String = "", // 门牌号
    val building: String = "", // 楼栋名称
    val isSaveToAddressBook: Boolean = false,
    val canConfirm: Boolean = false,
    val errorMessage: String? = null,
    val addressBookItems: List<AddressWithContact> = emptyList(),
    val isLoadingAddressBook: Boolean = false,
    // 用户是否选择了保存到地址簿
    val saveToAddressBook: Boolean = false,
    // 上一次搜索关键字
    val lastSearchKeyword: String = ""
)
