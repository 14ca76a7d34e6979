/*
 * Holds fixed composable lambdas with Chinese labels for the order screens' title, back and close
 * icons and action buttons, for passing as slot content. Most take a RowScope receiver, matching
 * row content slots such as a Material3 Button's, and lay out an optional icon, a spacer, then
 * text. The title, back and close entries take no receiver and suit title or icon-button slots.
 * Each lambda is created once with the object and holds no state.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 订单页面内容槽位。
 */
object OrderScreenContent {
    val orderDetailTitle: @Composable () -> Unit = {
        Text("订单详情")
    }

    /**
     * This and closeButton are the only icons given a content description, since they show no
     * text; the row buttons pass null because their text labels them.
     */
    val backButton: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }

    val retryButton: @Composable RowScope.() -> Unit = {
        Text("重试")
    }

    /**
     * Uses a 16 dp icon, a 4 dp gap and labelLarge text, unlike the other icon rows, which keep
     * the default icon size and an 8 dp gap.
     */
    val trackOrderButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.LocationOn, null, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(4.dp))
        Text("跟踪订单", style = MaterialTheme.typography.labelLarge)
    }

    val photoReportButton: @Composable RowScope.() -> Unit = {
        Text("查看照片和异常报告")
    }

    val callDriverButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Phone, null)
        Spacer(modifier = Modifier.width(8.dp))
        Text("联系司机")
    }

    val orderTrackingButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.LocationOn, null)
        Spacer(modifier = Modifier.width(8.dp))
        Text("订单跟踪")
    }

    val contactServiceButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.SupportAgent, null)
        Spacer(modifier = Modifier.width(8.dp))
        Text("联系客服")
    }

    val cancelOrderButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Cancel, null)
        Spacer(modifier = Modifier.width(8.dp))
        Text("取消订单")
    }

    val closeButton: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = "关闭")
    }

    /**
     * Text-only, like retryButton and photoReportButton, so it has no icon or spacer.
     */
    val confirmCancelButton: @Composable RowScope.() -> Unit = {
        Text("确认取消")
    }

    val keepOrderButton: @Composable RowScope.() -> Unit = {
        Text("保留订单")
    }
}
