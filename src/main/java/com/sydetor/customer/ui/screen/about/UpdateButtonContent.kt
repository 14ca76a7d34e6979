/*
 * Emits the update button's label from the UpdateInfo given at construction. When forceUpdate is
 * true it shows the "update now" text, and when false the plain "update" text.
 */
package com.sydetor.customer.ui.screen.about

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 更新按钮内容
 * 根据是否强制更新显示不同的文本
 */
class UpdateButtonContent(
    private val updateInfo: UpdateInfo
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = if (updateInfo.forceUpdate) "立即更新" else "更新"
        )
    }
}
