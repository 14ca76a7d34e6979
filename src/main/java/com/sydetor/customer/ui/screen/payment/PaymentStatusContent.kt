/*
 * Holds one-line composable lambdas for the payment status screen. The RowScope lambdas suit
 * button content slots, and the receiver-less ones suit slots with no receiver, such as an icon
 * button's content.
 */
package com.sydetor.customer.ui.screen.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 支付状态界面的文本和按钮内容
 */
internal object PaymentStatusContent {
    val alipayPayButtonContent: @Composable () -> Unit = { Text("支付宝支付") }
    /**
     * The label string is passed as the icon's content description, so the icon is announced
     * rather than treated as decorative.
     */
    val backIconButtonContent: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
    val retryButtonContent: @Composable RowScope.() -> Unit = { Text("重试") }
    val outlinedBackButtonContent: @Composable RowScope.() -> Unit = { Text("返回") }
    val returnToOrdersButtonContent: @Composable RowScope.() -> Unit = { Text("返回订单") }
    val continuePayButtonContent: @Composable RowScope.() -> Unit = { Text("继续支付") }
    val paymentPendingTextContent: @Composable () -> Unit = { Text("支付尚未完成") }
}
