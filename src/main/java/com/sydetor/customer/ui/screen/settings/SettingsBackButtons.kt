/*
 * Pairs two back controls, an icon-button arrow and an outlined text button, so screens can get
 * either one from a single object.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Both properties reuse top-level lambdas, so each access returns the same instance.
 */
object SettingsBackButtons {
    val backIconButton: @Composable () -> Unit = BackIconButtonContent
    val outlinedBackButton: @Composable RowScope.() -> Unit = OutlinedBackButtonContent
}
