package com.sydetor.customer.ui.screen.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.ui.address.AddressViewModel

@Composable
fun A.e_2.AddressListItems(
    items: List<AddressWithContact>,
    feedback: z0.a_2,
    onSelect: ((AddressWithContact) -> Unit)?,
    onSelectId: (Long?) -> Unit,
    model: AddressViewModel,
    selectedId: MutableState<Long?>,
    selected: MutableState<AddressWithContact?>,
    flag: MutableState<Boolean>,
    index: Int,
) {
    // index must be within items; there is no bounds check here.
    val item = items[index]
    // Reading selectedId here recomposes this item when the selection changes.
    val isSelected = readSelectedId(selectedId) == item.id
    val isDefaultSender = item.isDefault

    // Each action is rebuilt only when its listed keys change. State holders that are not in the
    // keys keep the instance captured when the action was created.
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
    val onResetSelectionAction = remember(feedback, item) { ResetSelectionAction(feedback, item, selected, flag) }
    val onSetDefaultSenderAction = remember(feedback, item, model) { SetDefaultSenderAction(feedback, item, model) }

    AddressListItem(
        address = item,
        isSelected = isSelected,
        isDefaultSender = isDefaultSender,
        onSelect = onSelectAction,
        onSelectId = onSelectIdAction,
        onResetSelection = onResetSelectionAction,
        onSetDefaultSender = onSetDefaultSenderAction,
        modifier = Modifier.a(t.k_2.d(200.0f, null)),
    )
}
