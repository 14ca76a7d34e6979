/*
 * Emits only the fixed "later" label as RowScope content, which matches the shape of a Material
 * button's content slot, and carries no action.
 */
package com.sydetor.customer.ui.screen.about

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 稍后更新按钮内容
 */
object LaterButtonContent : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(text = "稍后")
    }
}
