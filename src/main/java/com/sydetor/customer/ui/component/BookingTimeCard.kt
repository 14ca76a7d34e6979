/*
 * Shows a full-width row with a tinted circle on the left and, beside it, a fixed small label
 * stacked over the caller's text in bold. All colours and type styles are read from the current
 * MaterialTheme, so the card follows the app theme.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * 预约装货时间信息卡片。
 */
@Composable
fun BookingTimeCard(text: String) {
    val theme = MaterialTheme
    val accent = theme.colorScheme.primary
    // The circle's fill is the primary colour at 15% opacity, a light tint behind the surface
    // content.
    val outlineColor = accent.copy(alpha = 0.15f)
    val typography = theme.typography

    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The circle's inner content is a shared lambda from BookingTimeCardParts, not built here;
        // with no size modifier, the surface wraps that content.
        Surface(
            color = outlineColor,
            shape = CircleShape,
            content = BookingTimeCardParts.surfaceContent,
        )
        // weight(1f) gives the text column all the width left after the circle and the 10.dp gap,
        // so long text wraps instead of crowding the circle.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "预约装货时间",
                color = theme.colorScheme.onSurfaceVariant,
                style = typography.labelSmall,
            )
            // The caller's text is shown exactly as passed, with no formatting applied here.
            Text(
                text,
                color = theme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = typography.bodyLarge,
            )
        }
    }
}
