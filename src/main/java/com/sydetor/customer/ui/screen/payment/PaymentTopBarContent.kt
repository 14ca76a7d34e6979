/*
 * Provides stateless composable lambdas for the payment top bar: a title, a back icon and a
 * RowScope button label.
 */
package com.sydetor.customer.ui.screen.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * 支付页面的标题、返回图标与测试按钮内容
 */
internal object PaymentTopBarContent {
    val invoiceTitleContent: @Composable () -> Unit = {
        Text("支付与发票", fontWeight = FontWeight.Medium)
    }

    /**
     * The contentDescription gives this icon an accessibility label.
     */
    val backButtonContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回"
        )
    }

    /**
     * This is a text-only label whose RowScope receiver lets it fill a row-based button slot.
     */
    val testOrderNavContent: @Composable RowScope.() -> Unit = {
        Text("测试订单详情导航")
    }
}
