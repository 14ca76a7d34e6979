/*
 * Saves a picked address and its contact to the address book, and first clears any shown error. It
 * reads the existing book and, on a duplicate, reports success without saving. Otherwise it saves,
 * reloads the book and reports true. Any exception sets an error message in _uiState and reports
 * false.
 */
package com.sydetor.customer.ui.screen.address

import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.data.model.AddressWithContact

/**
 * 将地址连同联系人信息保存到地址簿；地址簿中已存在相同地址时跳过保存。
 */

suspend fun AddressSelectionViewModel.saveAddressToBook(
    state: AddressSelectionUiState,
    address: String,
    location: LatLng,
    onResult: (Boolean) -> Unit
) {
    try {
        val phoneForSave = resolveContactPhoneForPersistence(state.contactPhone)
        // 保存地址前清除错误状态
        _uiState.value = _uiState.value.copy(
            error = null
        )
        // Shows the resolved phone on screen when an origin contact phone was left blank and the
        // user's own phone is known.
        if (state.contactPhone.trim().isEmpty() && currentAddressType == "origin" && userPhone.isNotEmpty()) {
            _uiState.value = _uiState.value.copy(contactPhone = phoneForSave)
        }
        // An empty resolved name is stored as null, not as an empty string.
        val namePersisted = resolveContactNameForPersistence(state.contactName).takeIf { it.isNotEmpty() }
        val addressToSave = AddressWithContact(
            address = address,
            latitude = location.latitude,
            longitude = location.longitude,
            contactName = namePersisted,
            contactPhone = phoneForSave,
            label = normalizeLabelForPersistence(null)
        )
        // A failed read of the book counts as empty, so the duplicate check finds nothing and the
        // save is still attempted.
        val existingAddresses = try {
            addressRepository.getAddressBook()
        } catch (e: Throwable) {
            emptyList()
        }
        if (isAddressDuplicate(addressToSave, existingAddresses)) {
            android.util.Log.d("AddressSelectionVM", "地址已存在于地址簿，跳过保存: ${addressToSave.address}")
            onResult(true)
            return
        }
        addressRepository.saveAddressToBook(addressToSave)
        android.util.Log.d("AddressSelectionVM", "地址已保存到地址簿")
        loadAddressBook() // 🔧 刷新地址列表
        onResult(true)
    } catch (e: Exception) {
        android.util.Log.e("AddressSelectionVM", "保存地址到地址簿失败", e)
        _uiState.value = _uiState.value.copy(
            error = "保存地址失败：${e.message}"
        )
        onResult(false)
    }
}
