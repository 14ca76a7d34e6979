/*
 * Chooses the secondary report button label from the shared step state. When
 * getReportAttachmentCount reads 2 from it, the label is the back text. Every other value,
 * including 1, gives the cancel text.
 */
package com.sydetor.customer.ui.screen.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** 次要按钮文字：第 2 步显示“上一步”，否则显示“取消”。 */
internal class PreviousOrCancelButtonContent(
    private val step: MutableState<Int>,
) {

    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        Text(
            text = if (getReportAttachmentCount(step) == 2) "上一步" else "取消",
            color = Color(0xFF666666),
            fontWeight = FontWeight.Medium,
        )
    }
}
