/*
 * A singleton that draws the fixed about-us title with no styling of its own, so it takes the
 * surrounding text style.
 */
package com.sydetor.customer.ui.screen.about

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 关于我们标题内容
 */
object AboutTitleContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = "关于我们",
        )
    }
}
