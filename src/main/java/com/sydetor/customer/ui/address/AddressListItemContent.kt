/*
 * Renders one entry of an address list as a clickable card inside a lazy list item chosen by
 * index. The invoke operator looks up the address, wraps each caller-supplied action in a
 * remembered callback, and passes them to addressCardDefaults. That function lays out the card
 * and, when editable, a row of action buttons. The more button writes the tapped address into
 * selectedState and sets menuVisibleState to true; these two shared states are the only ones this
 * code writes.
 */
package com.sydetor.customer.ui.address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.ui.screen.address.AddressCardContent2

/**
 * 地址列表项
 */
class AddressListItemContent(
    val addresses: List<AddressWithContact>,
    val onSelect: (Long) -> Unit,
    val onDelete: (AddressWithContact) -> Unit,
    val editable: Boolean,
    val viewModel: AddressViewModel,
    val menuVisibleState: MutableState<Boolean>,
    val selectedState: MutableState<AddressWithContact?>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // index must lie in 0 until addresses.size; with three addresses, index 3 throws
        // IndexOutOfBoundsException.
        val contact = addresses[index]

        // Each remember is keyed on the values its callback captures, so a callback is rebuilt
        // only when its action or its address changes between recompositions.
        val selectCallback = remember(onSelect, contact) { InvokeWithIdAction(onSelect, contact) }
        // Keyed on contact alone; sets the selection before making the menu visible.
        val addressCallback = remember(contact) { { selectedState.value = contact; menuVisibleState.value = true } }
        val deleteCallback = remember(onDelete, contact) { InvokeWithAddressAction(onDelete, contact) }
        val defaultCallback = remember(viewModel, contact) { SetDefaultSenderAction(viewModel, contact) }
        val secondaryCallback = remember(viewModel, contact) { SetDefaultReceiverAction(viewModel, contact) }

        addressCardDefaults(
            contact, selectCallback, addressCallback,
            deleteCallback, editable, defaultCallback, secondaryCallback
        )
    }
}

/**
 * 地址卡片：AddressCardContent2 加上设为默认发货/收货、删除与更多操作。
 */
@Composable
private fun addressCardDefaults(
    address: AddressWithContact,
    onSelect: () -> Any?,
    onMore: () -> Any?,
    onDelete: () -> Any?,
    editable: Boolean,
    onSetDefaultSender: () -> Any?,
    onSetDefaultReceiver: () -> Any?
) {
    Card(Modifier.fillMaxWidth().clickable { onSelect() }) {
        // The card body is AddressCardContent2, invoked with the Card's column scope as receiver;
        // it also gets onSelect, so the card and its content route taps to the same action.
        AddressCardContent2(address.isDefault, address) { onSelect() }(this)
        if (editable) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Each default button shows only while that default is not yet set, so an address
                // that is default for both shows just the delete and more icons.
                if (!address.isDefaultSender) TextButton(onClick = { onSetDefaultSender() }) { Text("设为默认发货") }
                if (!address.isDefaultReceiver) TextButton(onClick = { onSetDefaultReceiver() }) { Text("设为默认收货") }
                // The weighted spacer takes the leftover width, pushing the two icons to the row's
                // end.
                Spacer(Modifier.weight(1f))
                IconButton(onClick = { onDelete() }, content = AddressComposables.deleteAddressIcon)
                IconButton(onClick = { onMore() }, content = AddressComposables.moreActionsIcon)
            }
        }
    }
}
