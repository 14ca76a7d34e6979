/*
 * Builds one clickable row of the lazy address list: it looks up the item by index, wraps the item
 * and its selection callback in a remembered AddressSelectAction, and draws a ListItem whose
 * headline falls back to the phone when there is no contact name.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.sydetor.customer.data.model.AddressWithContact

internal class AddressListItemContent(
    private val list: List<AddressWithContact>,
    private val onSelect: (AddressWithContact) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // get throws IndexOutOfBoundsException for an index outside the list, so the index must
        // come from this same list's size.
        val contact: AddressWithContact = list.get(index)
        // Keyed on contact and onSelect, the same click action is reused across recompositions and
        // rebuilt only when either changes.
        val onClick = remember(contact, onSelect) {
            AddressSelectAction(onSelect, contact)
        }
        addressBookItem(
            contact,
            onClick
        )
    }
}

/**
 * 地址簿条目：联系人（无则电话）与地址，点选即回调。
 */
@Composable
private fun addressBookItem(address: AddressWithContact, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(address.contactName ?: address.contactPhone) },
        supportingContent = { Text(address.address) },
        modifier = Modifier.clickable(onClick = onClick)
    )
}
