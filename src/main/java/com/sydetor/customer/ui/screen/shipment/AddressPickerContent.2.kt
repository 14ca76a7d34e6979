/*
 * Renders the address picker body: a mode toggle, then one of three sections (address book, map
 * pick or manual entry) chosen by the current selection mode. Every section reads from the same
 * AddressPickerUiState snapshot and sends user actions to AddressPickerViewModel methods. A
 * finished address from any section is passed to onAddressSelected. The map dialog and the loading
 * indicator are emitted after the Column, outside it, and each depends only on its own state flag.
 */
package com.sydetor.customer.ui.screen.shipment

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.ui.component.LoadingContent

// ==================== 地址选择器内容 ====================
@Composable
internal fun AddressPickerContent(
    paddingValues: PaddingValues,
    viewModel: AddressPickerViewModel,
    onAddressSelected: (AddressWithContact) -> Unit,
    uiState: State<AddressPickerUiState>
) {
    // The Column fills the available space inside the padding given by the caller, and its
    // children stack from the top.
    Column(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        verticalArrangement = Arrangement.Top,
    ) {
        // The toggle shows the current selectionMode and calls switchSelectionMode; the when below
        // switches section only after the view model publishes the new mode.
        SelectionModeToggle(
            selectedMode = uiState.value.selectionMode,
            onModeChange = viewModel::switchSelectionMode
        )

        // 根据模式显示不同内容
        when (uiState.value.selectionMode) {
            // The picked book entry is logged and then forwarded unchanged; onLoadAddressList lets
            // the section trigger loading itself.
            AddressInputMode.FROM_BOOK -> AddressBookSection(
                addressList = uiState.value.addressList,
                isLoadingAddresses = uiState.value.isLoadingAddresses,
                onSelectAddress = { address: AddressWithContact ->
                    Log.d("AddressPickerScreen", "地址薄选择地址: ${address.address}")
                    onAddressSelected(address)
                },
                onLoadAddressList = viewModel::loadAddressList
            )

            // The map section gets the whole state, and the dialog below appears only while
            // showMap is true.
            AddressInputMode.MAP_PICK -> MapPickSection(
                state = uiState.value,
                onShowMap = viewModel::showMap,
                onGetTotalAddress = { address: AddressWithContact ->
                    onAddressSelected(address)
                }
            )

            // Each field edit goes to its own view model method; onMapPick is wired to
            // geocodeAddress, not to showMap.
            AddressInputMode.MANUAL_INPUT -> ManualInputSection(
                state = uiState.value,
                onProvinceChange = viewModel::onProvinceSelected,
                onCityChange = viewModel::onCitySelected,
                onDistrictChange = viewModel::onDistrictSelected,
                onStreetAddressChange = viewModel::updateStreetAddress,
                onContactNameChange = viewModel::updateContactName,
                onContactPhoneChange = viewModel::updateContactPhone,
                onMapPick = viewModel::geocodeAddress,
                onGetTotalAddress = { address: AddressWithContact ->
                    onAddressSelected(address)
                },
                onSaveAddressChange = viewModel::saveToAddressBook
            )
        }
    }

    // 地图选择对话框
    if (uiState.value.showMap) {
        // The dialog starts at mapCenter and stays composed until showMap becomes false in state.
        MapPickerDialog(
            initialPosition = uiState.value.mapCenter,
            onSelectLocation = viewModel::onMapLocationSelected,
            onDismiss = viewModel::hideMap
        )
    }

    // 加载状态
    if (uiState.value.isLoading) {
        // This check is independent of the selection mode, so loading shows in any section.
        LoadingContent()
    }
}
