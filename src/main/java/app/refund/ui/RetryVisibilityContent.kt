/*
 * Builds a permission-denied card with close and retry actions. A wrapper class holds the state
 * and both callbacks, and its invoke extension draws a Material card around the body row. The row
 * passes clicks straight to the given callbacks and takes its button contents from shared lambdas.
 */
package app.refund.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * AnimatedVisibility 中显示的内容：外层 Card 包裹 PermissionDeniedCardContent。
 */
private class RetryVisibilityContent(
    private val state: RetryCardState,
    private val onDismiss: () -> Unit,
    private val onRetry: () -> Unit,
) {
    /**
     * The AnimatedVisibilityScope receiver means this can only be called inside such a scope.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The card is 85% of the parent's width and as tall as its content, with 20dp corners,
        // 12dp elevation and the theme's surface color.
        Card(
            modifier = Modifier.fillMaxWidth(0.85f).wrapContentHeight(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 12.dp),
        ) {
            PermissionDeniedCardContent(
                state = state,
                onDismiss = onDismiss,
                onRetry = onRetry,
            )
        }
    }
}

/** The permission-denied card's state; RetryVisibilityContent passes it on unchanged. */
class RetryCardState

/** The card's body: close, or try again. */
@Composable
fun PermissionDeniedCardContent(state: RetryCardState, onDismiss: () -> Unit, onRetry: () -> Unit) {
    // Arrangement.End pushes both buttons to the right edge, with close before retry.
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.End) {
        IconButton(onClick = onDismiss, content = ShareDialogContent.closeButton)
        // Passing the shared lambda rather than an inline block reuses one instance across
        // recompositions.
        Button(onClick = onRetry, content = RetryComposables.retryButtonContent)
    }
}
