/*
 * Immutable value grouping help articles under a named category with an icon.
 */
package app.help

import androidx.compose.ui.graphics.vector.ImageVector

data class HelpCategory(
    val name: String,
    val icon: ImageVector,
    val articles: List<HelpArticle>
)
