/*
 * Shows the address form while inside an animated-visibility scope. It reads the current
 * AddressSelectionUiState and feeds its fields into BottomFormCard. Each edit callback is a
 * remembered Ref object keyed on viewModel, so it keeps its identity across recompositions.
 * Tapping the address switches to search mode, and confirming forwards the view model's result to
 * onAddressConfirmed.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import com.sydetor.customer.data.model.AddressWithContact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// ========== 表单可见时的内容 ==========

@Composable
internal fun AnimatedVisibilityScope.AddressFormVisibilityContent(
    scope: CoroutineScope,
    viewModel: AddressSelectionViewModel,
    formState: State<AddressSelectionUiState>,
    onAddressConfirmed: (AddressWithContact) -> Unit,
    endpoint: RouteEndpoint,
    suggestionShownState: MutableState<Boolean>,
    viewModeState: MutableState<AddressFormMode>,
    focusManager: FocusManager
) {
    // A missing selected address is shown as an empty string; the other fields pass through
    // unchanged.
    val detailedAddress = formState.value.selectedAddress ?: ""
    val doorNumber = formState.value.selectedDoorNumber
    val building = formState.value.selectedBuilding
    val contactName = formState.value.contactName
    val contactPhone = formState.value.contactPhone
    val saveToAddressBook = formState.value.saveToAddressBook

    // 搜索框聚焦时
    val formOnSearchFocused: () -> Unit = remember(scope, viewModel) {
        {
            // Both state writes happen at once, so the suggestions and SEARCH mode appear
            // immediately. The view model call and focus clearing wait 100ms in a coroutine. The
            // remember keys are only scope and viewModel, so the lambda keeps the state holders
            // and focusManager it first captured.
            suggestionShownState.value = true
            viewModeState.value = AddressFormMode.SEARCH
            scope.launch {
                delay(100)
                viewModel.onAddressClickForReSearch()
                focusManager.clearFocus()
            }
        }
    }
    // 门牌号输入变化
    val formOnDoorNumberChanged = remember(viewModel) { DoorNumberChangedRef(viewModel) }
    // 楼栋 / 公司 / 小区输入变化
    val formOnBuildingChanged = remember(viewModel) { BuildingChangedRef(viewModel) }
    // 联系人姓名输入变化
    val formOnContactNameChanged = remember(viewModel) { ContactNameChangedRef(viewModel) }
    // 联系人电话输入变化
    val formOnContactPhoneChanged = remember(viewModel) { ContactPhoneChangedRef(viewModel) }
    // 是否保存到地址簿变化
    val formOnSaveToAddressBookChanged = remember(viewModel) { SaveToAddressBookChangedRef(viewModel) }
    // 确认地址：按是否保存到地址簿提交，并将得到的地址交给调用方
    val onConfirmAddress: () -> Unit = remember(viewModel, formState, onAddressConfirmed) {
        {
            // saveToAddressBook is read from formState at click time rather than at composition,
            // and the address handed to the callback goes straight to onAddressConfirmed.
            viewModel.confirmAddress(formState.value.saveToAddressBook) { address ->
                onAddressConfirmed(address)
            }
        }
    }

    // Names are remapped here: doorNumber becomes addressDetail, building becomes floorRoom and
    // saveToAddressBook becomes isCompany. Confirm is enabled only once selectedLocation is
    // non-null.
    BottomFormCard(
        address = detailedAddress,
        addressDetail = doorNumber,
        floorRoom = building,
        contactName = contactName,
        contactPhone = contactPhone,
        isCompany = saveToAddressBook,
        // 搜索框聚焦时，切换到搜索模式并重新触发搜索
        onAddressClick = formOnSearchFocused,
        onAddressDetailChange = formOnDoorNumberChanged,
        onFloorRoomChange = formOnBuildingChanged,
        onContactNameChange = formOnContactNameChanged,
        onContactPhoneChange = formOnContactPhoneChanged,
        onCompanyChange = formOnSaveToAddressBookChanged,
        onConfirm = onConfirmAddress,
        canConfirm = formState.value.selectedLocation != null,
        addressType = endpoint
    )
}
