/*
 * Supplies the content of an animated visibility block. Each composition reads the current
 * calling-driver UI state and shows the compact floating order badge with it.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.sydetor.customer.ui.viewmodel.CallingDriverUiState

class AnimatedVisibilityContent(
    private val onText: (String) -> Unit,
    private val text: String,
    private val viewModelState: MutableState<CallingDriverUiState>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val uiState = viewModelState.value
        // Keyed on onText and text, so the badge keeps one callback instance until either of them
        // changes.
        val onOpenOrder = remember(onText, text) { { onText(text) } }
        CompactFloatingOrderBadge(uiState, onOpenOrder)
    }
}
