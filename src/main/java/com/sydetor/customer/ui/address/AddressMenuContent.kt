/*
 * Fills a dropdown menu with address actions: edit, set default (hidden for the default address),
 * share, a divider, then delete. Every item first sets menuVisible to false. Edit, set default and
 * delete then run their action, while share only closes the menu. The companion helpers fix that
 * close-then-run order.
 */
package com.sydetor.customer.ui.address

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sydetor.customer.data.model.AddressWithContact

/**
 * 地址操作菜单
 */
class AddressMenuContent(
    val onEdit: () -> Unit,
    val contact: AddressWithContact,
    val onSetDefault: () -> Unit,
    val onDelete: () -> Unit,
    val menuVisible: MutableState<Boolean>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // menuVisible is not a remember key, so the lambda keeps the state it captured until
        // onEdit changes.
        DropdownMenuItem(
            AddressComposables.editAddressItem,
            remember(onEdit) { { dismissMenuAndRunEdit(onEdit, menuVisible) } }
        )

        // 默认地址不显示“设为默认”项
        if (!contact.isDefault) {
            DropdownMenuItem(
                AddressComposables.setDefaultItem,
                remember(onSetDefault) { { dismissMenuAndRunSetDefault(onSetDefault, menuVisible) } }
            )
        }

        // With no keys, this lambda is created once and kept for the life of this call site.
        DropdownMenuItem(
            AddressComposables.shareAddressItem,
            remember { { dismissMenu(menuVisible) } }
        )

        HorizontalDivider()

        DropdownMenuItem(
            AddressComposables.deleteAddressItem,
            remember(onDelete) { { dismissMenuAndRunDelete(onDelete, menuVisible) } }
        )
    }

    companion object {
        /**
         * Closing comes first, so the menu is already marked hidden even if onEdit throws.
         */
        internal fun dismissMenuAndRunEdit(onEdit: () -> Unit, menuVisible: MutableState<Boolean>) {
            dismissMenu(menuVisible)
            onEdit()
        }

        internal fun dismissMenuAndRunSetDefault(onSetDefault: () -> Unit, menuVisible: MutableState<Boolean>) {
            dismissMenu(menuVisible)
            onSetDefault()
        }

        internal fun dismissMenuAndRunDelete(onDelete: () -> Unit, menuVisible: MutableState<Boolean>) {
            dismissMenu(menuVisible)
            onDelete()
        }

        internal fun dismissMenu(menuVisible: MutableState<Boolean>) {
            menuVisible.value = false
        }
    }
}
