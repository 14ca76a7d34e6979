/*
 * Two stateless composable lambdas for the order-detail action buttons, each taking a RowScope
 * receiver so it can fill a row-based slot such as a Material button's content.
 */
package com.sydetor.customer.ui.screen.payment

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight

/* ─── 操作按钮 ─── */
internal object OrderDetailActionContent {
    /**
     * The icon has a null content description, so accessibility services read only the text label.
     * The 8 dp spacer keeps the 20 dp icon apart from the 16 sp label.
     */
    val viewOrderDetailButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Outlined.Description, contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text(
            "查看订单详情",
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * This is a text-only label at 15 sp, one step smaller than the detail label above.
     */
    val backHomeButtonContent: @Composable RowScope.() -> Unit = {
        Text("返回首页", fontSize = 15.sp, fontWeight = FontWeight.Medium)
    }
}
