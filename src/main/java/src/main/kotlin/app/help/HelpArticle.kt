/*
 * Holds one help article's title and body text, shown by HelpDetailBody.
 */
package app.help

data class HelpArticle(val title: String, val content: String)
