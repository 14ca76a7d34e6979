/*
 * Renders the quick-shipping section in a lazy list item and wires its quick-order click to
 * onClick; the scope is unused.
 */
package com.sydetor.customer.ui.screen.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * 快速操作区域项
 */
class QuickActionsItem(
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        QuickShippingSection(
            onQuickOrderClick = onClick
        )
    }
}
