package com.sydetor.customer.ui.screen.shipment

import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.data.model.Region

/**
 * 地址选择UI状态
 */
data class AddressPickerUiState(
    // 常用地址列表
    val addressList: List<AddressWithContact> = emptyList(),
    val isLoadingAddresses: Boolean = false,

    // 当前选择的地址
    val currentAddress: String = "",
    val currentLatitude: Double? = null,
    val currentLongitude: Double? = null,

    // 地区数据
    val provinces: List<Region> = emptyList(),
    val cities: List<Region> = emptyList(),
    val districts: List<Region> = emptyList(),

    // 选中的地区
    val selectedProvince: Region? = null,
    val selectedCity: Region? = null,
    val selectedDistrict: Region? = null,

    // 详细地址
    val streetAddress: String = "",

    // 联系人信息
    val contactName: String = "",
    val contactPhone: String = "",

    // UI模式
    val selectionMode: AddressInputMode = AddressInputMode.MANUAL_INPUT,
    val showMap: Boolean = false,
    val mapCenter: Pair<Double, Double>? = null,
    val isGeocoding: Boolean = false,

    // 保存状态
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val selectedAddress: AddressWithContact? = null,
    val error: String? = null,
    val operationComplete: Boolean = false
)
