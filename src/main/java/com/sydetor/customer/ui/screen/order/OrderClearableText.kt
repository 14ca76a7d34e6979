/*
 * Shows a clear icon button only while text is non-empty. Tapping it just reports an empty string
 * through onValueChange, so the caller must reset its own text state for the button to disappear.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal class OrderClearableText(
    private val onValueChange: (String) -> Unit,
    private val text: String
) {
    @Composable
    operator fun invoke() {
        if (text.isNotEmpty()) {
            IconButton(
                onClick =  { onValueChange("") },
                content = { Icon(Icons.Filled.Clear, "清除", tint = MaterialTheme.colorScheme.onSurfaceVariant) }
            )
        }
    }
}
