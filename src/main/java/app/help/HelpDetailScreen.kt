/*
 * Builds the help detail screen as a Scaffold: a primary-coloured top bar with the shared title
 * and a back icon that calls onNavigateBack, and a body drawn by HelpDetailBody. The body gets the
 * article, the current Context and the remembered feedback state, which it reads and writes
 * through the two internal helpers below.
 */
package app.help

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpDetailScreen(article: HelpArticle, onNavigateBack: () -> Unit) {
    // Null means no feedback yet; remember keeps the answer across recompositions but drops it
    // when the screen leaves composition, which enables the buttons again.
    val dialogShown = remember { mutableStateOf<Boolean?>(null) }
    val context = LocalContext.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = HelpComposables.DetailTitleLambda,
                navigationIcon = {
                    IconButton(onClick = onNavigateBack, content = HelpComposables.BackButtonLambda)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        },
        content = { paddingValues ->
            HelpDetailBody(article, context, dialogShown).invoke(paddingValues)
        }
    )
}

internal fun getDialogShown(dialogShown: MutableState<Boolean?>): Boolean? = dialogShown.value

/**
 * Takes Boolean?, so passing null would enable both feedback buttons in HelpDetailBody again.
 */
internal fun setDialogShown(dialogShown: MutableState<Boolean?>, value: Boolean?) {
    dialogShown.value = value
}
