/*
 * Wraps a column content lambda so it can be laid out in a Column from inside an
 * AnimatedVisibilityScope, such as an AnimatedVisibility body.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class AnimatedContentSlot2(
    val content: @Composable ColumnScope.() -> Unit
) {
    @Composable
    fun AnimatedVisibilityScope.Slot() {
        Column {
            content()
        }
    }
}
