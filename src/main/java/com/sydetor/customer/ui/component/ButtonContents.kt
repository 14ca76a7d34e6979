/*
 * Supplies two row-scoped Compose content lambdas that only draw the text labels for a relocate
 * button and a confirm-selection button.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val relocateButtonContent: @Composable RowScope.() -> Unit = {
    // 重新定位按钮内容
    Text(text = "重新定位")
}

val confirmButtonContent: @Composable RowScope.() -> Unit = {
    // 确认按钮内容
    Text(text = "确认选择")
}
