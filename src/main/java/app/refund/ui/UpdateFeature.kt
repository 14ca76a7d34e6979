/*
 * Describes one update feature; description may be left out and defaults to null.
 */
package app.refund.ui

import androidx.compose.ui.graphics.vector.ImageVector

data class UpdateFeature(
    val icon: ImageVector,
    val title: String,
    val description: String? = null,
)
