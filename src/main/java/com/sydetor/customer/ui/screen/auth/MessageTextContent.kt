/*
 * Shows the login error message from LoginUiState in the theme's error colour and small body
 * style.
 */
package com.sydetor.customer.ui.screen.auth

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class MessageTextContent(private val messageState: State<LoginUiState>) {

    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // When error is null the Text still renders an empty string, so the line and its 12 dp
        // padding keep taking space.
        Text(
            text = messageState.readUiState().error ?: "",
            modifier = Modifier.padding(12.dp),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
