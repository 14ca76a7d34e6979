/*
 * Renders the label inside a button row: 断开 (disconnect) while the constructor flag says
 * connected, otherwise 连接 (connect).
 */
package com.sydetor.customer.ui.screen.voice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ConnectionButtonLabel(
    private val isConnected: Boolean,
) {

    @Composable
    operator fun invoke(scope: RowScope) = with(scope) {
            Text(
                text = if (isConnected) "断开" else "连接"
            )
    }
}
