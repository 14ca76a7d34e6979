package com.sydetor.customer.ui.screen.order

import Q.a_2
import R.B0_2
import R.B_2
import R.G1_2
import R.c1_2
import R.t_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.address.buttonTextStyle

/**
 * 订单页面内容槽位。
 */
object OrderScreenContent {
    /**
     * Held as vals on an object so each lambda instance is created once and reused across
     * recompositions.
     */
    val orderDetailTitle: @Composable () -> Unit = {
        Text("订单详情")
    }

    /**
     * Icon-only, so it needs a content description; icons next to text below pass null.
     */
    val backButton: @Composable () -> Unit = {
        Icon(a_2.a(), contentDescription = "返回")
    }

    /**
     * RowScope receivers let these slots fill Row-based content such as button bodies.
     */
    val retryButton: @Composable RowScope.() -> Unit = {
        Text("重试")
    }

    /**
     * Compact form: 16dp icon, 4dp gap, buttonTextStyle; orderTrackingButton reuses the icon with
     * an 8dp gap.
     */
    val trackOrderButton: @Composable RowScope.() -> Unit = {
        Icon(B0_2.a(), null, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(4.dp))
        Text("跟踪订单", style = MaterialTheme.buttonTextStyle())
    }

    val photoReportButton: @Composable RowScope.() -> Unit = {
        Text("查看照片和异常报告")
    }

    val callDriverButton: @Composable RowScope.() -> Unit = {
        Icon(c1_2.a(), null)
        Spacer(modifier = Modifier.width(8.dp))
        Text("联系司机")
    }

    val orderTrackingButton: @Composable RowScope.() -> Unit = {
        Icon(B0_2.a(), null)
        Spacer(modifier = Modifier.width(8.dp))
        Text("订单跟踪")
    }

    val contactServiceButton: @Composable RowScope.() -> Unit = {
        Icon(G1_2.a(), null)
        Spacer(modifier = Modifier.width(8.dp))
        Text("联系客服")
    }

    val cancelOrderButton: @Composable RowScope.() -> Unit = {
        Icon(t_2.a(), null)
        Spacer(modifier = Modifier.width(8.dp))
        Text("取消订单")
    }

    val closeButton: @Composable () -> Unit = {
        Icon(B_2.a(), contentDescription = "关闭")
    }

    val confirmCancelButton: @Composable RowScope.() -> Unit = {
        Text("确认取消")
    }

    val keepOrderButton: @Composable RowScope.() -> Unit = {
        Text("保留订单")
    }
}
