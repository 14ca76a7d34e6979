package com.sydetor.customer.ui.address

import V.g2_2
import V.u_2
import Y.p0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sydetor.customer.ScreenFactoryDispatcher
import com.sydetor.customer.data.model.AddressWithContact
import z.o_2

/**
 * 地址操作菜单
 */
class AddressMenuContent(
    val onEdit: () -> Unit,
    val contact: AddressWithContact,
    val onSetDefault: () -> Unit,
    val onDelete: () -> Unit,
    val menuVisible: p0_2<Boolean>
) {
    @Composable
    operator fun o_2.invoke() {
        // Each dispatcher is remembered against its own callback, so passing a new lambda rebuilds
        // the dispatcher instead of calling a stale one.
        u_2.b(
            editAddressItem,
            remember(onEdit) { PairActionDispatch(onEdit, menuVisible, 0) }
        )

        // 默认地址不显示“设为默认”项
        if (!contact.isDefault()) {
            u_2.b(
                setDefaultItem,
                remember(onSetDefault) { PairActionDispatch(onSetDefault, menuVisible, 1) }
            )
        }

        // Remembered without keys, so it keeps the first menuVisible state for as long as this
        // call stays in composition.
        u_2.b(
            shareAddressItem,
            remember { ScreenFactoryDispatcher(menuVisible, 5) }
        )

        g2_2.a()

        u_2.b(
            deleteAddressItem,
            remember(onDelete) { PairActionDispatch(onDelete, menuVisible, 2) }
        )
    }

    companion object {
        internal fun dismissMenuAndRunEdit(onEdit: () -> Unit, menuVisible: p0_2<Boolean>) {
            // The menu is hidden before the action runs, so it is already closed even if the
            // action throws.
            dismissMenu(menuVisible)
            onEdit()
        }

        internal fun dismissMenuAndRunSetDefault(onSetDefault: () -> Unit, menuVisible: p0_2<Boolean>) {
            dismissMenu(menuVisible)
            onSetDefault()
        }

        internal fun dismissMenuAndRunDelete(onDelete: () -> Unit, menuVisible: p0_2<Boolean>) {
            dismissMenu(menuVisible)
            onDelete()
        }

        internal fun dismissMenu(menuVisible: p0_2<Boolean>) {
            setChecked(menuVisible, false)
        }
    }
}
