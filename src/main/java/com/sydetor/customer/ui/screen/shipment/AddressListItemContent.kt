package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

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
        val contact: AddressWithContact = list.get(index)
        // Keyed on contact and onSelect, so one action object is reused across recompositions and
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
