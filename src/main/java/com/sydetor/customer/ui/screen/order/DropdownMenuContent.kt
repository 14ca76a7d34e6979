/*
 * Renders two dropdown menu items whose texts and icons come from DismissHandler. A click on
 * either item first calls setPremiumCardExpanded with the shared expanded state and false, then
 * runs that item's own callback; the columnScope parameter is not used.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Suppress("UNUSED_PARAMETER")
internal class DropdownMenuContent(
    private val onFirstItemClick: () -> Unit,
    private val onSecondItemClick: () -> Unit,
    private val expanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The click lambda is rebuilt only when onFirstItemClick changes, so recompositions reuse
        // one instance per callback; the second item follows the same rule.
        val firstClick = remember(onFirstItemClick) {
            { dismissMenuAndInvokeFirst(onFirstItemClick, expanded) }
        }
        DropdownMenuItem(text = DismissHandler.firstItemText, onClick = firstClick, leadingIcon = DismissHandler.firstItemIcon)

        val secondClick = remember(onSecondItemClick) {
            { dismissMenuAndInvokeSecond(onSecondItemClick, expanded) }
        }
        DropdownMenuItem(text = DismissHandler.secondItemText, onClick = secondClick, leadingIcon = DismissHandler.secondItemIcon)
    }

    companion object {
        /**
         * Order matters: the item callback runs only after setPremiumCardExpanded(expanded, false)
         * has been called.
         */
        fun dismissMenuAndInvokeFirst(onFirstItemClick: () -> Unit, expanded: MutableState<Boolean>) {
            setPremiumCardExpanded(expanded, false)
            onFirstItemClick()
        }

        fun dismissMenuAndInvokeSecond(onSecondItemClick: () -> Unit, expanded: MutableState<Boolean>) {
            setPremiumCardExpanded(expanded, false)
            onSecondItemClick()
        }
    }
}
