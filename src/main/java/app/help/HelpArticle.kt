/*
 * Immutable value holding one help article's title and full body text.
 */
package app.help

data class HelpArticle(
    val title: String,
    val content: String
)
