/*
 * Builds the parts of a share-link panel as stateless composable lambdas on one object, which
 * callers place where needed: a hint row with an info icon and explanation, a small rounded grey
 * strip, a validity tag, and contents for copy, refresh and retry buttons. Colours are fixed hex
 * values, not theme colours, so they do not change with the theme. The button contents take a
 * RowScope receiver to fit a Material button's content slot.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.Info

internal object ShareLinkComponents {

    val shareHintTextComponent: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Top alignment keeps the icon level with the first line when the hint wraps over
            // several lines.
            Icon(
                Icons.Outlined.Info,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFF0284C7),
            )
            Spacer(Modifier.width(8.dp))
            // lineHeight 18.sp on 12.sp text gives 1.5× line spacing for the wrapped hint.
            Text(
                "司机点击分享链接后，会看到订单信息和司机端下载入口，下载APP后即可接单",
                color = Color(0xFF0369A1),
                fontSize = 12.sp,
                lineHeight = 18.sp,
            )
        }
    }

    /**
     * Padding comes first, so it sits outside the 40×4.dp box and only the bar is clipped and
     * painted; 2.dp corners are half the height, making both ends fully round.
     */
    val shareLinkDividerComponent: @Composable () -> Unit = {
        Box(
            Modifier.padding(vertical = 12.dp).width(40.dp).height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(Color(0xFFE5E5E5)),
        )
    }

    /**
     * Has no background of its own; the 6×2.dp padding leaves room for one drawn by the enclosing
     * container.
     */
    val validityLabelComponent: @Composable () -> Unit = {
        Text(
            "3天有效",
            color = Color(0xFF166534),
            fontSize = 11.sp,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        )
    }

    /**
     * Icon 16.dp, 4.dp gap, 13.sp text; refreshButtonComponent uses the same sizes, so the two
     * contents match.
     */
    val copyLinkButtonComponent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.ContentCopy, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("复制链接", fontSize = 13.sp)
    }

    val refreshButtonComponent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Refresh, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("刷新", fontSize = 13.sp)
    }

    /**
     * Text only, in the host button's default style.
     */
    val retryButtonComponent: @Composable RowScope.() -> Unit = {
        Text("重试")
    }
}
