/*
 * Renders one photo's details as a full-width column of white text with 16dp padding: a title
 * taken from the photo type, then the creation time and the description when they are present.
 * Each optional line is skipped entirely when its field is null, so the column shrinks rather than
 * showing blank rows.
 */
package app.refund.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.data.model.PhotoDto
import com.sydetor.customer.data.model.PhotoType

class PhotoItemContent(val photo: PhotoDto) {

    @Composable
    operator fun invoke() {
        // Layout node holding the photo details
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // The photo type is mapped to a label through PhotoType.getDisplayName, and this title
            // line is shown for every photo.
            Text(
                PhotoType.getDisplayName(photo.photoType),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )

            // Copied into a local so that the null check and the value used inside let come from a
            // single read of the property.
            val createdAt = photo.createdAt
            createdAt?.let { time ->
                Text(
                    formatFullTime(time),
                    Modifier.padding(top = 2.dp),
                    color = Color.White.copy(alpha = 0.8F),
                    style = MaterialTheme.typography.bodySmall
                )
            }

            val description = photo.description
            description?.let { description ->
                Text(
                    description,
                    Modifier.padding(top = 4.dp),
                    color = Color.White.copy(alpha = 0.8F),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
