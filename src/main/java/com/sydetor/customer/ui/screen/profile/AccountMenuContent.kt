/*
 * Renders three menu items in a caller's column, taking their indices from a shared counter so
 * numbering continues across several menu contents. An item shows as selected when index equals
 * its number. A click does not call the item's action; it passes the number and the action to
 * onSelect.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Security
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref

// MenuSection 内容：个人信息 / 修改密码 / 隐私设置，共 3 项
class AccountMenuContent(
    private val counter: Ref.IntRef,
    private val index: Int,
    private val onSelect: (Int, () -> Unit) -> Unit,
    private val onPersonalInfo: () -> Unit,
    private val onPassword: () -> Unit,
    private val onPrivacy: () -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Post-increment gives this item the counter's current value and advances it. With counter
        // at 4, the items get 4, 5 and 6, and 7 is left for the next content.
        val personalInfoIdx = counter.element++
        PremiumMenuItemWithDefaults(
            icon = Icons.Filled.Person,
            title = "个人信息",
            subtitle = "管理您的基本信息",
            idx = personalInfoIdx,
            selected = index == personalInfoIdx,
            onClick = { onSelect(personalInfoIdx, onPersonalInfo) }
        )
        val passwordIdx = counter.element++
        PremiumMenuItemWithDefaults(
            icon = Icons.Filled.Lock,
            title = "修改密码",
            subtitle = "确保账户安全",
            idx = passwordIdx,
            selected = index == passwordIdx,
            onClick = { onSelect(passwordIdx, onPassword) }
        )
        // Privacy is the last item here, so the counter is left one past its index for whichever
        // content renders next.
        val privacyIdx = counter.element++
        PremiumMenuItemWithDefaults(
            icon = Icons.Filled.Security,
            title = "隐私设置",
            subtitle = "控制信息共享权限",
            idx = privacyIdx,
            selected = index == privacyIdx,
            onClick = { onSelect(privacyIdx, onPrivacy) }
        )
    }
}
