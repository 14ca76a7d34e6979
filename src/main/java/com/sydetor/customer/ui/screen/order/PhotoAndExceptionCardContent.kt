/*
 * Shows a titled card with one full-width button that asks the caller to open the order photos
 * through onViewOrderPhoto. The card holds no state, and the button is always enabled.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * 照片和异常卡片内容
 */
internal class PhotoAndExceptionCardContent(
    private val onViewOrderPhoto: () -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(text = "照片和异常报告", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            
            // Keeps an 8dp gap between title and button, because this Column sets no spacedBy
            // arrangement.
            Spacer(modifier = Modifier.height(8.dp))
            
            // The click handler prints to standard output before and after the callback. The
            // second line appears only if onViewOrderPhoto returns normally instead of throwing.
            Button(
                onClick = {
                    println("PhotoAndExceptionCard: 按钮被点击了")
                    onViewOrderPhoto()
                    println("PhotoAndExceptionCard: onViewOrderPhoto函数调用完成")
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = "查看订单照片")
            }
        }
    }
}
