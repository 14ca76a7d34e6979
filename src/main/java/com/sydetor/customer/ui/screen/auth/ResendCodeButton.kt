package com.sydetor.customer.ui.screen.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * The seconds value is fixed at construction, so each countdown tick needs a new instance.
 */
class ResendCodeButton(
    val seconds: Int
) {
    // Shows the remaining seconds while the countdown runs, otherwise the resend label.
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = if (seconds > 0) "${seconds}s" else "重新发送",
            fontSize = 12.sp
        )
    }
}
