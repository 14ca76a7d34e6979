/*
 * Describes one timeline step: its icon and tint, its title and description, and whether it is
 * active.
 */
package app.refund.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class TimelineStep(
    val icon: ImageVector,
    val title: String,
    val description: String,
    val iconColor: Color,
    val isActive: Boolean,
)
