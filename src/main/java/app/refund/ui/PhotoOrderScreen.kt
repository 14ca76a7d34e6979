/*
 * Shows the photos for one order and lets the user share them. It reads the view model's state,
 * loads the order's photos, and then shows a spinner, an error with retry, an empty view or the
 * photo content. Both share paths put a photo list and a title into remembered state and then set
 * the dialog flag. The top bar shares all photos, and the content callback shares one category.
 * The share sheet is drawn after the column while that flag is true, and its dismiss lambda clears
 * the flag.
 */
package app.refund.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sydetor.customer.data.model.PhotoDto
import com.sydetor.customer.ui.viewmodel.PhotoViewModel

@Composable
fun PhotoOrderScreen(
    orderNo: String,
    onBack: () -> Unit,
    photoViewModel: PhotoViewModel = viewModel()
) {
    val uiState by photoViewModel.uiState.collectAsState()
    // Stays null until the first share action; orEmpty at the sheet call turns that into an empty
    // list.
    val sharePhotos = remember { mutableStateOf<List<PhotoDto>?>(null) }
    val sharePhotoTitle = remember { mutableStateOf("分享此分类") }
    val showShareDialog = remember { mutableStateOf(false) }

    // Keyed on orderNo, so photos load again only when the order number changes, not on every
    // recomposition.
    LaunchedEffect(orderNo) {
        photoViewModel.loadOrderPhotos(orderNo)
    }

    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        showPhotoViewerTopBar(
            title = "订单号：$orderNo",
            onBack = onBack,
            onShare = {
                if (uiState.photos.isNotEmpty()) {
                    sharePhotos.value = uiState.photos
                    sharePhotoTitle.value = "分享全部照片 (${uiState.photos.size}张)"
                    showShareDialog.value = true
                }
            },
            showShare = uiState.photos.isNotEmpty()
        )
        // Order matters: loading hides any error, and an error is shown before the empty check.
        when {
            uiState.isLoading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // The non-null assertion depends on the check on the line above it, which reads the
            // same state value.
            uiState.error != null -> showErrorState(
                uiState.error!!,
                onRetry = { photoViewModel.loadOrderPhotos(orderNo) }
            )
            uiState.photos.isEmpty() -> showEmptyPhotosView()
            else -> showPhotosContent(
                photos = uiState.photos,
                totalCount = uiState.photos.size,
                onPhotoSelect = { photoViewModel.selectPhoto(it) },
                onClearSelection = { photoViewModel.clearSelectedPhoto() },
                onPublishPhotos = { categoryPhotos, categoryName ->
                    sharePhotos.value = categoryPhotos
                    sharePhotoTitle.value = "分享$categoryName (${categoryPhotos.size}张)"
                    showShareDialog.value = true
                }
            )
        }
    }
    // Placed outside the Column, so the sheet is not part of the column's vertical layout.
    if (showShareDialog.value) {
        PhotoShareSheet(sharePhotoTitle.value, sharePhotos.value.orEmpty()) { showShareDialog.value = false }
    }
}
