/*
 * Label "取消" (cancel) for the RowScope slot that LogoutScreenContents exposes as
 * cancelLogoutButton.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val CancelLogoutButton: @Composable RowScope.() -> Unit = {
    Text(text = "取消")
}
