/*
 * Shows an error message in a debug card: a bold red heading above the message in smaller red
 * type, stacked from the top inside 16 dp padding.
 */
package com.sydetor.customer.ui.screen.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * 错误信息卡片内容组件
 */
@Composable
internal fun ErrorMessageContent(message: String) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "错误信息",
            color = Color(0xFFD32F2F),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The message is shown as given, with no line limit, so long text wraps and makes the
        // column taller. An empty string leaves only the heading and the spacer.
        Text(
            text = message,
            color = Color(0xFFD32F2F),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
