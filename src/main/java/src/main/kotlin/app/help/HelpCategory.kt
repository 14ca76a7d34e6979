/*
 * Groups articles under a category name and the icon CategoryIconHeader draws.
 */
package app.help

import androidx.compose.ui.graphics.vector.ImageVector

data class HelpCategory(val name: String, val icon: ImageVector, val articles: List<HelpArticle>)
