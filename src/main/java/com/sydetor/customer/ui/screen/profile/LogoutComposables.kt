/*
 * Holds top-level content lambdas for the logout confirmation flow and the profile app bar's edit
 * icon. Like EditProfileComposables, they hold no state and are passed into slot parameters, with
 * RowScope ones matching button content.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit

/**
 * The extra 4dp vertical padding makes this button taller than the plain-text buttons.
 */
internal val logoutButtonContent: @Composable RowScope.() -> Unit = {
    Text("退出登录", modifier = Modifier.padding(vertical = 4.dp), style = MaterialTheme.typography.bodyLarge)
}

internal val confirmButtonContent: @Composable RowScope.() -> Unit = {
    Text("确认")
}

internal val outlinedCancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("取消")
}

internal val confirmLogoutButtonContent: @Composable () -> Unit = {
    Text("确认退出")
}

internal val logoutMessageContent: @Composable () -> Unit = {
    Text("您确定要退出当前账号吗？")
}

/**
 * The onPrimaryContainer tint is the theme's contrast colour for primaryContainer surfaces.
 */
internal val editProfileAppBarContent: @Composable () -> Unit = {
    Icon(Icons.Filled.Edit, "编辑个人信息", tint = MaterialTheme.colorScheme.onPrimaryContainer)
}
