/*
 * Draws one horizontally centered row holding a clock icon and a line stating how many minutes
 * remain until the driver reaches the loading point, read from the event given at construction.
 */
package app.order.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class DriverCardContent(val event: DriverAcceptedEvent) {
    @Composable
    operator fun invoke() {
        val modifier = Modifier.fillMaxWidth()
        // Chained onto the full-width modifier, so the row spans the width and then insets 12 dp
        // horizontally and 8 dp vertically.
        val padding = modifier.padding(horizontal = 12.dp, vertical = 8.dp)
        val arrangement = Arrangement.Center
        // Center arrangement keeps the icon, gap and text grouped in the middle of the full-width
        // row.
        Row(padding, horizontalArrangement = arrangement, verticalAlignment = Alignment.CenterVertically) {
            // The icon uses the same color value as the text below so both render in one tone.
            Icon(Icons.Filled.AccessTime, null, Modifier.size(16.dp), Color(4281236786L))
            Spacer(Modifier.width(6.dp))
            // The minutes value is interpolated directly into the template.
            Text(
                "预计 ${event.estimatedArrivalMinutes} 分钟后到达装货点",
                color = Color(4281236786L),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
