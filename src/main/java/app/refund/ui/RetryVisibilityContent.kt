package app.refund.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.u
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
) : @Composable AnimatedVisibilityScope.() -> Unit {
    /**
     * State and both callbacks are fixed when the instance is built, so a new instance is needed
     * to show changed values.
     */
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The card elevation is 12dp and its corners are rounded at 20dp.
        Card(
            modifier = Modifier.e(0.85f).u(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.R),
            elevation = CardDefaults.cardElevation(defaultElevation = 12.dp),
        ) {
            // State and callbacks are passed through unchanged.
            PermissionDeniedCardContent(
                state = state,
                onDismiss = onDismiss,
                onRetry = onRetry,
            )
        }
    }
}
