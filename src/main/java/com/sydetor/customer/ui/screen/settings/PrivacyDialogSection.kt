/*
 * Adds two tappable rows to a settings column that open the privacy policy dialog and the data
 * security dialog. Each row only calls the view model with true; nothing in this section closes a
 * dialog.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Policy
import androidx.compose.material.icons.filled.Shield
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
fun ColumnScope.PrivacyDialogSection(viewModel: PrivacySettingsViewModel) {
    // remember keyed on viewModel keeps one click lambda across recompositions and builds a new
    // one only when a different view model is passed.
    PrivacyActionItem(
        icon = Icons.Filled.Policy,
        title = "隐私政策",
        description = "了解我们如何保护您的隐私",
        onClick = remember(viewModel) { { viewModel.showPrivacyPolicyDialog(true) } },
        tint = Color(0xFF3F51B5),
    )

    PrivacyActionItem(
        icon = Icons.Filled.Shield,
        title = "数据安全说明",
        description = "查看数据加密和安全措施",
        onClick = remember(viewModel) { { viewModel.showDataSecurityDialog(true) } },
        tint = Color(0xFF4CAF50),
    )
}
