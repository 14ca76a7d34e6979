/*
 * Renders one row of a lazy address list. The row reads the item at index from items, wraps it in
 * four remembered click-action objects and hands them to a private card, which draws the summary,
 * a border when selected, and edit, set-default and delete controls. The actions write the
 * caller's shared holders (selectedId, selected, flag) or call the view model, so the screen sees
 * taps through those states rather than through return values. Every action plays haptic feedback
 * before doing its work.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.ui.address.AddressComposables
import com.sydetor.customer.ui.address.AddressViewModel
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.AddressListItems(
    items: List<AddressWithContact>,
    feedback: HapticFeedback,
    onSelect: ((AddressWithContact) -> Unit)?,
    onSelectId: (Long?) -> Unit,
    model: AddressViewModel,
    selectedId: MutableState<Long?>,
    selected: MutableState<AddressWithContact?>,
    flag: MutableState<Boolean>,
    index: Int,
) {
    // index must lie within items, because items[index] throws IndexOutOfBoundsException
    // otherwise.
    val item = items[index]
    val isSelected = selectedId.value == item.id
    val isDefaultSender = item.isDefault

    // selectedId is captured as a holder, not used as a key, so the action writes into whatever
    // holder the row was first composed with and reads nothing stale from it.
    val onSelectAction =
        remember(feedback, item, onSelect) {
            SelectContactAction(
                feedback = feedback,
                contact = item,
                onSelect = onSelect,
                selectedId = selectedId,
            )
        }
    val onSelectIdAction = remember(feedback, item, onSelectId) { SelectIdAction(feedback, item, onSelectId) }
    // selected and flag are also captured as holders rather than keys; the action only assigns to
    // them when it is tapped.
    val onResetSelectionAction = remember(feedback, item) { ResetSelectionAction(feedback, item, selected, flag) }
    val onSetDefaultSenderAction = remember(feedback, item, model) { SetDefaultSenderAction(feedback, item, model) }

    // animateItem exists only because this function extends LazyItemScope; a stiffness of 200
    // (Spring.StiffnessLow) makes reordering slower and softer than the default placement spring.
    AddressListItem(
        address = item,
        isSelected = isSelected,
        isDefaultSender = isDefaultSender,
        onSelect = onSelectAction,
        onSelectId = onSelectIdAction,
        onResetSelection = onResetSelectionAction,
        onSetDefaultSender = onSetDefaultSenderAction,
        modifier = Modifier.animateItem(placementSpec = spring(stiffness = 200.0f)),
    )
}

/**
 * 选择模式的地址项：AddressSummaryContent，选中时加边框；编辑、设为默认与删除。
 */
@Composable
private fun AddressListItem(
    address: AddressWithContact,
    isSelected: Boolean,
    isDefaultSender: Boolean,
    onSelect: () -> Unit,
    onSelectId: () -> Unit,
    onResetSelection: () -> Unit,
    onSetDefaultSender: () -> Unit,
    modifier: Modifier,
) {
    // A tap anywhere on the card runs onSelect; the buttons inside handle their own clicks.
    Card(
        modifier.fillMaxWidth().clickable(onClick = onSelect),
        border = if (isSelected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null,
    ) {
        // AddressSummaryContent(address) yields a function that is called with the card's
        // ColumnScope, so the summary lays out inside the card's column.
        AddressSummaryContent(address)(this)
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onSelectId) { Text("编辑") }
            // The set-default button is left out for the address that is already the default.
            if (!isDefaultSender) TextButton(onClick = onSetDefaultSender, content = AddressComposables.setDefaultButton)
            // The weighted spacer takes the free width and pushes the delete icon to the end of
            // the row.
            Spacer(Modifier.weight(1f))
            // The delete icon does not remove anything here: it stores this address in selected
            // and sets flag to false, and the caller acts on those states.
            IconButton(onClick = onResetSelection, content = AddressComposables.deleteAddressIcon)
        }
    }
}
