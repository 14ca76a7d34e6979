/*
 * Renders a chat composer bar inside a card whose top corners are rounded: an image button, a text
 * field and a send button in one row. The typed text is held only in this composable's remembered
 * state. The send button trims it, passes it to onSendText and clears the field. The image button
 * only forwards clicks to onImageClick. Every control receives !enabled, so the flag's meaning is
 * inverted throughout.
 */
package app.chat

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ChatInputBar(
    // true locks the image button, the text field and the send button
    enabled: Boolean = false,
    onSendText: (String) -> Unit,
    onImageClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The text is not hoisted, so callers can neither read nor reset it; it survives recomposition
    // but is lost when the bar leaves the composition.
    var text by remember { mutableStateOf("") }

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onImageClick,
                enabled = !enabled,
                content = ChatInputBarLambdas.imageButton
            )
            // weight(1f) gives the field all the width the buttons and the 8dp spacer leave, and
            // maxLines = 3 keeps long drafts from growing the bar past three lines.
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.weight(1f),
                enabled = !enabled,
                placeholder = ChatInputBarLambdas.placeholder,
                maxLines = 3,
                shape = RoundedCornerShape(24.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Blank text both disables the button and is rechecked in the click handler; for
            // example "  hi " is sent as "hi", while "   " sends nothing.
            IconButton(
                onClick = {
                    if (text.isNotBlank()) {
                        onSendText(text.trim())
                        // Clearing the field makes the text blank, which disables the send button
                        // again on the next recomposition.
                        text = ""
                    }
                },
                enabled = text.isNotBlank() && !enabled
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.Send,
                    contentDescription = null
                )
            }
        }
    }
}
