package com.sydetor.customer.ui.address

import A.e_2
import Y.p0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sydetor.customer.data.model.AddressWithContact

/**
 * 地址列表项
 */
class AddressListItemContent(
    val addresses: List<AddressWithContact>,
    val onSelect: (AddressWithContact) -> Unit,
    val onDelete: (AddressWithContact) -> Unit,
    val editable: Boolean,
    val viewModel: AddressViewModel,
    val menuVisibleState: p0_2<Boolean>,
    val selectedState: p0_2<AddressWithContact?>
) {
    @Composable
    operator fun e_2.invoke(index: Int) {
        // index must lie within addresses, otherwise this throws IndexOutOfBoundsException.
        val contact = addresses[index]

        // Callbacks are keyed on contact, so when an index shows a different address they are
        // rebuilt instead of keeping the old one.
        val selectCallback = remember(onSelect, contact) { InvokeWithIdAction(onSelect, contact) }
        val addressCallback = remember(contact) { SelectAddressAction(contact, menuVisibleState, selectedState) }
        val deleteCallback = remember(onDelete, contact) { InvokeWithAddressAction(onDelete, contact) }
        val defaultCallback = remember(viewModel, contact) { SetDefaultSenderAction(viewModel, contact) }
        val secondaryCallback = remember(viewModel, contact) { SetDefaultReceiverAction(viewModel, contact) }

        addressCardDefaults(
            contact, selectCallback, addressCallback,
            deleteCallback, editable, defaultCallback, secondaryCallback
        )
    }
}
