/*
 * Places the given ColumnScope content in a plain Column, so it can be used as the body of an
 * animated visibility block. It adds no animation or modifier of its own.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AnimatedVisibilityScope.AnimatedContentSlot(content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier) {
        content()
    }
}
