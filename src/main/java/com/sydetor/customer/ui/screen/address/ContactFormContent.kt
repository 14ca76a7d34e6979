/*
 * Renders the bottom contact input panel from the current address selection state and connects its
 * callbacks to the view model. The composable reads the selected address, the navigation address
 * and the confirm-enabled flag from phoneState. It remembers its handlers so that recomposition
 * passes stable references to the panel. Confirming asks the model to confirm the address, then
 * passes the result to onConfirm and calls onDone, in that order. The drawer toggle only ever sets
 * visibleState to true.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.data.model.AddressWithContact

internal class ContactFormContent(
    private val model: AddressSelectionViewModel,
    private val onConfirm: (AddressWithContact) -> Unit,
    private val onDone: () -> Unit,
    private val phoneState: MutableState<AddressSelectionUiState>,
    private val visibleState: MutableState<Boolean>
) {
    @Composable
    fun AnimatedVisibilityScope.showBottomInputSection() {
        val selectedAddress = phoneState.value.selectedAddress
        val navigationAddress = phoneState.value.navigationAddress
        // Remembered per model, so each recomposition hands the panel the same phone handler
        // reference.
        val onPhoneChanged = remember(model) { model::onContactPhoneChanged }
        val onConfirmClick = remember(model, onConfirm, onDone) {
            { onConfirmClicked(model, onConfirm, onDone) }
        }
        val confirmEnabled = phoneState.value.confirmEnabled
        val onToggleDrawer = remember {
            { openPanel(visibleState) }
        }

        // ========== 底部输入面板 ==========
        bottomInputSectionDefault(
            selectedAddress = selectedAddress,
            navigationAddress = navigationAddress,
            onPhoneChanged = onPhoneChanged,
            onConfirm = onConfirmClick,
            confirmEnabled = confirmEnabled,
            onToggleDrawer = onToggleDrawer,
            modifier = Modifier.padding(16.dp)
        )


    }

    private fun onConfirmClicked(
        model: AddressSelectionViewModel,
        onConfirm: (AddressWithContact) -> Unit,
        onDone: () -> Unit
    ) {
        // The callback runs only when the model invokes it with a confirmed address, so onConfirm
        // and onDone never run on their own.
        model.confirmAddress(false) {
            onAddressConfirmed(onConfirm, onDone, it)
        }
    }

    private fun onAddressConfirmed(
        onConfirm: (AddressWithContact) -> Unit,
        onDone: () -> Unit,
        address: AddressWithContact
    ) {
        onConfirm(address)   // 返回地址
        onDone()
    }

    private fun openPanel(visibleState: MutableState<Boolean>) {
        setBooleanState(visibleState, true)
    }
}
