package com.sydetor.customer.ui.screen.settings

import Q.a_2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Unlike BackIconButtonContent, this sets an explicit tint instead of inheriting content color.
 */
val BackNavIcon: @Composable () -> Unit = {
    Icon(
        imageVector = a_2.a(),
        contentDescription = "返回",
        tint = MaterialTheme.colorScheme.G()
    )
}
