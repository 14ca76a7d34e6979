/*
 * Draws a back-arrow icon with no click handling of its own, so any back action comes from
 * whatever wraps it. The auto-mirrored arrow flips in right-to-left layouts.
 */
package com.sydetor.customer.ui.screen.about

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * 返回按钮内容
 */
object BackButtonContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
        )
    }
}
