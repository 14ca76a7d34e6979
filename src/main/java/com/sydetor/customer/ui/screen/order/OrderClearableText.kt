package com.sydetor.customer.ui.screen.order

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class OrderClearableText(
    private val onValueChange: (String) -> Unit,
    private val text: String
) {
    @Composable
    operator fun invoke() {
        // The clear button shows only when there is text, so it can never clear an already empty
        // field.
        if (text.isNotEmpty()) {
            IconButton(
                onClick =  { onValueChange("") },
                content = OrderScreenSlots.clearSlot
            )
        }
    }
}
