/*
 * Renders text as a bodyMedium label after passing it through labelFormatter, which runs again on
 * every composition. highlighted switches the font weight between bold and normal.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.LabeledOutlinedButton(
    text: String,
    highlighted: Boolean,
    labelFormatter: (String) -> String
) {
    val label = labelFormatter(text)
    Text(
        text = label,
        fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal,
        style = MaterialTheme.typography.bodyMedium
    )
}
