package com.sydetor.customer.ui.screen.address

import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.data.model.AddressSuggestion
import com.sydetor.customer.data.model.AddressWithContact

/**
 * 地址选择界面UI状态
 */
data class AddressSelectionUiState(
    val isLoading: Boolean = false,
    val isSearchingSuggestions: Boolean = false,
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
    val selectedDoorNumber: String = "", // 门牌号
    val selectedBuilding: String = "", // 楼栋名称
    val shouldSaveToAddressBook: Boolean = false,
    val canConfirm: Boolean = false,
    val error: String? = null,
    val addressBookItems: List<AddressWithContact> = emptyList(),
    val isAddressBookLoading: Boolean = false,
    // 用户是否选择了保存到地址簿
    val saveToAddressBook: Boolean = false,
    // 定位中
    val isLocating: Boolean = false,
    // 选中地址的 POI 名称（重新搜索的关键词）
    val selectedPoiName: String = "",
    // 上一次搜索关键字
    val lastSearchKeyword: String = ""
)
