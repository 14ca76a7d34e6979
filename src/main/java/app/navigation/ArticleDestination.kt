package app.navigation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.help.HelpArticle

/** The help article the Article route shows: the help center selects it before navigating there. */
object ArticleDestination {
    var selectedArticle by mutableStateOf<HelpArticle?>(null)
        private set

    fun selectArticle(article: HelpArticle) {
        selectedArticle = article
    }

    fun clearSelectedArticle() {
        selectedArticle = null
    }
}
