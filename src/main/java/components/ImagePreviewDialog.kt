package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage

/** A chat image shown whole; a tap or back closes it. */
@Composable
fun ImagePreviewDialog(imageUrl: String, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        AsyncImage(
            model = imageUrl,
            contentDescription = "图片预览",
            modifier = Modifier.fillMaxWidth().clickable(onClick = onDismiss),
            contentScale = ContentScale.Fit
        )
    }
}
