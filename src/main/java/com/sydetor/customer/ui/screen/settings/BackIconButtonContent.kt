package com.sydetor.customer.ui.screen.settings

import Q.a_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Icon-only back content; the description gives screen readers a spoken label.
 */
val BackIconButtonContent: @Composable () -> Unit = {
    Icon(
        imageVector = a_2.a(),
        contentDescription = "返回"
    )
}
