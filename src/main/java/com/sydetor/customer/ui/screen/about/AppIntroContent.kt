/*
 * Renders the app introduction as a padded, start-aligned column with a bold title, a 12dp gap and
 * one block of body text. The body is a single string built by concatenation. Double newlines mark
 * paragraph breaks, and single newlines separate the package line from the type line, so the whole
 * text stays one Text element.
 */
package com.sydetor.customer.ui.screen.about

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * 应用介绍内容
 */
object AppIntroContent : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "应用介绍",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Passing lineHeight explicitly overrides the style's own line height. With the
            // default Material 3 bodyMedium size of 14.sp, the result is 21.sp.
            Text(
                text = "集配优选客户端是一款专为货主用户设计的智能物流运输服务平台。\n\n" +
                    "本软件通过移动互联网技术，为货主提供便捷的货物运输下单、实时运输跟踪、在线支付结算等一站式物流服务。\n\n" +
                    "软件包名：com.sydetor.customer\n" +
                    "软件类型：Android 移动应用",
                // 行高为正文字号的 1.5 倍
                lineHeight = MaterialTheme.typography.bodyMedium.fontSize * 1.5,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
