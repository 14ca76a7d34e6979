/*
 * Draws the inside of an address card as one padded row: a location icon, the address text and a
 * trailing right arrow. Whether title is null decides two things together. A null title tints the
 * icon gray and shows a prompt chosen by kind. A non-null title tints the icon with the theme
 * primary color and is rendered through HighlightedAddressText.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.MaterialTheme

// ========== 地址卡片内部内容 Composable ==========

@Composable
internal fun ColumnScope.AddressCardContent(
    title: String?,
    kind: RouteEndpoint
) {
    // 图标 + 文本 + 箭头
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 地址图标：已有地址时使用主题色，否则为灰色
        Icon(
            imageVector = Icons.Default.LocationOn,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (title != null) MaterialTheme.colorScheme.primary else Color.Gray
        )
        Spacer(modifier = Modifier.width(8.dp))
        // 文本（详细地址或占位文案）
        if (title != null) {
            // weight(1f) gives the text all the width left after the two 20dp icons and the
            // spacer, so the arrow stays at the right edge even for short addresses.
            HighlightedAddressText(
                address = title,
                modifier = Modifier.weight(1f)
            )
        } else {
            // ORIGIN gets a prompt asking for the loading address and DESTINATION one asking for
            // the receiving address; any other value gets a generic prompt.
            val placeholder = when (kind) {
                RouteEndpoint.ORIGIN -> "请选择装货地址"
                RouteEndpoint.DESTINATION -> "请选择收货地址"
                else -> "请选择地址"
            }
            // Two lines with an ellipsis keep the row height bounded if the prompt is wider than
            // the space left.
            Text(
                text = placeholder,
                modifier = Modifier.weight(1f),
                color = Color.Gray,
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        Icon(
            imageVector = Icons.Default.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.Gray
        )
    }
}
