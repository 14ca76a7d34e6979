/*
 * Provides the back-arrow navigation icon that LogoutScreenContents exposes as backNavIcon.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Unlike BackIconButtonContent, this icon sets its tint to the theme's onSurface color instead of
 * inheriting the surrounding content color.
 */
val BackNavIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "返回",
        tint = MaterialTheme.colorScheme.onSurface
    )
}
