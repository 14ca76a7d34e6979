package com.sydetor.customer.ui.screen.payment

import S.Z_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydetor.customer.ui.address.AddressUiHelpers

/* ─── 操作按钮 ─── */
internal object OrderDetailActionContent {
    /**
     * A null contentDescription makes accessibility skip the icon, and the following text supplies
     * the label. Both sit in the caller's Row, so they lay out side by side.
     */
    val viewOrderDetailButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Z_2.a(), contentDescription = null, modifier = Modifier.size(20.dp))
        Text(
            "查看订单详情",
            fontSize = AddressUiHelpers.borderWithColor(Modifier, 8f, 16),
            fontWeight = W0.E_2.c()
        )
    }

    val backHomeButtonContent: @Composable RowScope.() -> Unit = {
        Text("返回首页", fontSize = 15.sp, fontWeight = W0.E_2.c())
    }
}
