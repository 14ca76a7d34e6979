/*
 * Label "返回" (back) for an outlined button's RowScope slot, exposed as
 * SettingsBackButtons.outlinedBackButton.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val OutlinedBackButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "返回")
}
