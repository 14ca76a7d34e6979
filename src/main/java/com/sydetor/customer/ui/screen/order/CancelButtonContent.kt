/*
 * Renders an error-coloured confirm button whose click hands a fixed cancellation reason string,
 * never user-entered text, to the caller's onCancel callback, so the caller decides what
 * cancelling actually does.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private fun cancelClicked(onCancel: (String) -> Unit) {
    onCancel("用户主动取消")
}

@Composable
internal fun CancelButtonContent(onCancel: (String) -> Unit) {
    Button(
        onClick = { cancelClicked(onCancel) },
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.error
        )
    ) {
        Text("确认取消")
    }
}
