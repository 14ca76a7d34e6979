/*
 * Renders the order top bar whose back action runs the optional first callback when present and
 * otherwise falls back to the second.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.runtime.Composable

class FeeActionsContent(
    private val first: (() -> Unit)?,
    private val second: () -> Unit
) {
    @Composable
    operator fun invoke() {
        OrderTopBar(
            onBack = invokeEither(first, second)
        )
    }

    private fun invokeEither(a: (() -> Unit)?, b: () -> Unit): () -> Unit {
        return {
            a?.invoke() ?: b()
        }
    }
}
