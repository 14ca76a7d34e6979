/*
 * Shows an order's signature photos in a dialog that reads three PhotoViewModel flows (photos,
 * loading flag, error) as Compose state and asks the view model to load photos of type SIGNATURE.
 * The body shows exactly one state: a spinner, the error text, an empty message, or a scrolling
 * list of photo cards capped at 480dp. The close button and any outside dismiss both call
 * onDismiss.
 */
package photo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sydetor.customer.data.model.PhotoType
import com.sydetor.customer.ui.screen.order.orderPhotoCard
import com.sydetor.customer.ui.viewmodel.PhotoViewModel

/** 签收照片: the order's signature photos, from the tracking screen. */
@Composable
fun SignaturePhotosDialog(orderId: String, onDismiss: () -> Unit, viewModel: PhotoViewModel = hiltViewModel()) {
    val photos by viewModel.photos.collectAsState()
    val isLoading by viewModel.isLoadingPhotos.collectAsState()
    val error by viewModel.photoError.collectAsState()
    // Keyed on orderId, so the load runs when the dialog first composes and again only if the id
    // changes, not on every recomposition.
    LaunchedEffect(orderId) { viewModel.loadPhotosByType(orderId, PhotoType.SIGNATURE) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("关闭") } },
        title = { Text("签收照片") },
        text = {
            when {
                // The first true branch wins, so loading hides any stale error or list.
                isLoading -> CircularProgressIndicator()
                error != null -> Text(error.orEmpty())
                photos.isEmpty() -> Text("暂无签收照片")
                else -> LazyColumn(Modifier.heightIn(max = 480.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(photos) { orderPhotoCard(it) }
                }
            }
        },
    )
}
