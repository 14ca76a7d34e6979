/*
 * Groups fixed composable lambdas for the payment confirmation screen. The RowScope lambdas fill
 * button content, the LazyItemScope lambda is emitted as a list item, and the receiver-less lambda
 * draws a back icon. Because they are vals in an object, every caller reuses the same instances.
 */
package com.sydetor.customer.ui.screen.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * 支付页面的按钮、列表间距与图标内容
 */
internal object PaymentConfirmContent {
    /**
     * The padding sits on the Text itself, adding 24 dp on each side and 8 dp above and below on
     * top of any padding the button applies.
     */
    val confirmBackButtonContent: @Composable RowScope.() -> Unit = {
        Text("返回", Modifier.padding(horizontal = 24.dp, vertical = 8.dp), fontWeight = FontWeight.Medium)
    }
    
    /**
     * Placed as a lazy-list item, it adds 80 dp of blank height at that position.
     */
    val itemSpacerContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(80.dp))
    }
    
    /**
     * The tint is a fixed opaque color rather than the inherited content color. The description
     * string doubles as the icon's accessibility label.
     */
    val backLabelButtonContent: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回", tint = Color(0xFF333333))
    }
    
    val confirmTextButtonContent: @Composable RowScope.() -> Unit = {
        Text("确定")
    }
}
