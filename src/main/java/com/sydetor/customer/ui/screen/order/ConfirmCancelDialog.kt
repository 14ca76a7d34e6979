/*
 * Renders the content of a cancel-order confirmation: a warning icon, a bold question, a grey note
 * that cancelling cannot be undone, and two equal-width buttons. The dialog holds no state and
 * only forwards taps to the two callbacks it is given. Closing the dialog or cancelling the order
 * is left to whoever supplies onConfirm and onCancel.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// 文件: ConfirmCancelDialog.kt
// 说明: 取消订单确认对话框内容区域

class ConfirmCancelDialog(
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon has no content description, so screen readers skip it and rely on the text
            // below for meaning.
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color(0xFFFF9800)
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text("确定取消订单？", fontSize = 18.sp, fontWeight = FontWeight.Bold)

            // Centred alignment keeps the note balanced if it wraps onto more lines on narrow
            // screens.
            Text(
                "取消后将无法恢复",
                modifier = Modifier.padding(top = 8.dp),
                color = Color.Gray,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )

            // The 16dp gap above the title and this 24dp gap before the buttons separate the icon,
            // the text and the actions.
            Spacer(modifier = Modifier.height(24.dp))

            // Both buttons take weight 1f, so they share the width equally with a 12dp gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // 第一个按钮：再等等
                OutlinedButton(
                    onClick = onConfirm,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(25.dp)
                ) {
                    Text("再等等")
                }

                // 第二个按钮：确认取消
                Button(
                    onClick = onCancel,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(25.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFF5252)
                    )
                ) {
                    // White text is set explicitly because the second button, wired to onCancel,
                    // uses a red container colour instead of the theme default.
                    Text("确认取消", color = Color.White)
                }
            }
        }
    }
}
