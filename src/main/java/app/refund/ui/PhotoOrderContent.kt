package app.refund.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.sydetor.customer.data.model.PhotoDisplayItem
import com.sydetor.customer.data.model.PhotoDto
import com.sydetor.customer.ui.screen.order.PhotoPagerContent
import com.sydetor.customer.ui.viewmodel.PhotoViewModel

// The parts of PhotoOrderScreen that no other file holds: its bar, error and empty views, the
// photo pager (PhotoPagerContent) with the full-screen viewer, a thumbnail, the viewer's bar and
// the share sheet.

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun showPhotoViewerTopBar(title: String, onBack: () -> Unit, onShare: () -> Unit, showShare: Boolean) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
        actions = { TopBarContent(showShare, onShare) }
    )
}

@Composable
internal fun showErrorState(error: String, onRetry: () -> Unit) {
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        Text(error)
        Button(onClick = onRetry, content = ShareDialogContent.retryButton)
    }
}

@Composable
internal fun showEmptyPhotosView() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("暂无照片") }
}

/**
 * PhotoPagerContent's two pages (the photos by type, the order's exception reports); a tapped photo
 * opens the viewer over all of them, where a pinch zooms and ZoomTextComposable shows the zoom.
 */
@Composable
internal fun showPhotosContent(
    photos: List<PhotoDto>,
    totalCount: Int,
    onPhotoSelect: (Int) -> Unit,
    onClearSelection: () -> Unit,
    onPublishPhotos: (List<PhotoDto>, String) -> Unit,
    viewModel: PhotoViewModel = hiltViewModel()
) {
    val orderId = photos.first().orderId.toString()
    LaunchedEffect(orderId) { viewModel.loadOrderExceptions(orderId) }
    val photosByType by viewModel.photosByType.collectAsState()
    val displayPhotos by viewModel.photos.collectAsState()
    val isLoading by viewModel.isLoadingPhotos.collectAsState()
    val error by viewModel.photoError.collectAsState()
    val selectedType by viewModel.selectedPhotoType.collectAsState()
    val selectedPhoto = remember { mutableStateOf<PhotoDisplayItem?>(null) }
    val pages = PhotoPagerContent(
        viewModel, orderId, remember(photosByType) { mutableStateOf(photosByType) },
        remember(displayPhotos) { mutableStateOf(displayPhotos) }, remember(isLoading) { mutableStateOf(isLoading) },
        remember(error) { mutableStateOf(error) }, remember(selectedType) { mutableStateOf(selectedType.orEmpty()) }, selectedPhoto
    )
    HorizontalPager(rememberPagerState { 2 }, Modifier.fillMaxSize()) { page -> with(pages) { invoke(page) } }
    val photo = selectedPhoto.value ?: return
    val selectedIndex = photos.indexOfFirst { it.id == photo.id }.coerceIn(0, totalCount - 1)
    LaunchedEffect(photo) { onPhotoSelect(selectedIndex) }
    val dismiss = {
        selectedPhoto.value = null
        onClearSelection()
    }
    Dialog(onDismissRequest = dismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        val pagerState = rememberPagerState(initialPage = selectedIndex) { photos.size }
        val scale = remember { mutableStateOf(1f) }
        val offsetX = remember { mutableStateOf(0f) }
        val offsetY = remember { mutableStateOf(0f) }
        Box(Modifier.fillMaxSize().background(Color.Black).pointerInput(Unit) { PhotoZoomGestureHandler(scale, offsetX, offsetY)(this) }) {
            Box(Modifier.fillMaxSize().graphicsLayer(scaleX = scale.value, scaleY = scale.value, translationX = offsetX.value, translationY = offsetY.value)) {
                PhotoListContent(pagerState, photos, dismiss)()
            }
            if (scale.value != 1f) Column(Modifier.align(Alignment.Center)) { ZoomTextComposable(scale) }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun showPhotoThumbnail(photo: PhotoDto, onClick: () -> Unit, onLongPress: () -> Unit, modifier: Modifier) {
    AsyncImage(
        model = photo.photoUrl.ifBlank { toPhotoUrl(photo.fileName.orEmpty()) },
        contentDescription = photo.description,
        modifier = modifier.aspectRatio(1f).clip(RoundedCornerShape(8.dp)).background(Color.LightGray)
            .combinedClickable(onLongClick = onLongPress, onClick = onClick),
        contentScale = ContentScale.Crop
    )
}

@Composable
internal fun PhotoPagerFooter(pagerState: PagerState, photos: List<PhotoDto>, onDismiss: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onDismiss, content = ShareDialogContent.closeTextButton)
        Text("${pagerState.currentPage + 1} / ${photos.size}", color = Color.White)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PhotoShareSheet(title: String, photos: List<PhotoDto>, onDismiss: () -> Unit) {
    val isPreparing = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    ModalBottomSheet(onDismissRequest = onDismiss) {
        PhotoShareSheetContent(title, photos, onDismiss, isPreparing, scope, context)
    }
}
