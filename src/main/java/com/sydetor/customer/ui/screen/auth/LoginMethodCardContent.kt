/*
 * Renders a two-tab selector for choosing between password login and SMS verification-code login.
 * The selected tab is worked out from loginState.loginMode on each composition. A tap only reports
 * the chosen LoginMode through onModeSelected, so the highlight moves only after the caller
 * updates the state and this recomposes.
 */
package com.sydetor.customer.ui.screen.auth

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class LoginMethodCardContent(
    private val loginState: LoginUiState,
    private val onModeSelected: (LoginMode) -> Unit
) {

    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // Each tab gets weight(1f), so the two split the padded row width equally whatever the
        // length of their labels.
        Row(
            modifier = Modifier.fillMaxSize().padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 密码登录选项
            LoginModeTab(
                text = "密码登录",
                isSelected = loginState.loginMode == LoginMode.PASSWORD,
                onClick = { onModeSelected(LoginMode.PASSWORD) },
                modifier = Modifier.weight(1f)
            )

            // 验证码登录选项
            LoginModeTab(
                text = "验证码登录",
                isSelected = loginState.loginMode == LoginMode.SMS,
                onClick = { onModeSelected(LoginMode.SMS) },
                modifier = Modifier.weight(1f)
            )
        }
    }

}
