/*
 * Holds the back-arrow icon that SettingsBackButtons exposes as backIconButton, with "返回" (back)
 * as its accessibility description.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * The auto-mirrored arrow flips in right-to-left layouts.
 */
val BackIconButtonContent: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "返回"
    )
}
