/*
 * Lays out one help article as a scrolling column: bold title, divider, the article text in a
 * card, a card with two feedback buttons, and a full-width button that opens the phone dialer. The
 * feedback choice lives in a caller-owned MutableState<Boolean?>, which is read and written
 * through getDialogShown and setDialogShown. Because the caller owns that state, the buttons
 * enable again only if it is reset to null. The Context is kept only to start the dial Intent.
 */
package app.help

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Holds no state of its own; HelpDetailScreen builds a fresh instance each time its Scaffold
 * content runs, so anything that must persist belongs in dialogShown.
 */
class HelpDetailBody(
    private val article: HelpArticle,
    private val context: Context,
    private val dialogShown: MutableState<Boolean?>
) {
    /**
     * Declared as an operator, so the body can be called like a function; paddingValues is the
     * inset from Scaffold that keeps the column clear of the top bar.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {

        // Padding comes before background, so the colour fills only the inset area, and
        // verticalScroll comes last so the whole column, title included, scrolls inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(MaterialTheme.colorScheme.background)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                article.title,
                modifier = Modifier.padding(16.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            HorizontalDivider()
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
            ) {
                Text(article.content, Modifier.padding(16.dp))
            }
            Spacer(modifier = Modifier.height(24.dp))
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            ) {
                // Feedback buttons; disabled once an answer was given
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Writes true; since both buttons check for null, one click on either disables
                    // both, e.g. null becomes true and enabled turns false for each.
                    OutlinedButton(
                        onClick = { setDialogShown(dialogShown, true) },
                        enabled = getDialogShown(dialogShown) == null,
                        content = HelpComposables.HelpfulButtonLambda
                    )
                    // Writes false, which is just as non-null as true and so also locks both
                    // buttons.
                    OutlinedButton(
                        onClick = { setDialogShown(dialogShown, false) },
                        enabled = getDialogShown(dialogShown) == null,
                        content = HelpComposables.NotHelpfulButtonLambda
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Not tied to the feedback state, so it stays enabled after an answer is given.
            Button(
                onClick = { dialSupport(context) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                content = HelpComposables.ContactSupportLambda
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
    }

    companion object {
        // Opens the dialer prefilled with the support number
        private fun dialSupport(context: Context) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user must still
            // place the call, so no call permission is involved.
            Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:10000000000")
            }.also {
                context.startActivity(it)
            }
        }
    }
}
