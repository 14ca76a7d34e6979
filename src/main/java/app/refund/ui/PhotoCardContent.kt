/*
 * Renders a refund order's photo-type section and its collapsible refund progress card.
 * showPhotoTypeSection draws a header with display name, photo count and share chip, then a
 * three-column thumbnail grid. A tap is logged and passed to onPhotoClick, while a long press
 * resolves a URL and launches sharePhoto in the given scope. PhotoCardContent shares an expanded
 * flag between the progress header, which flips it, and an animated upload-status body.
 */
package app.refund.ui

import com.sydetor.customer.data.model.PhotoType
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.data.model.PhotoDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 照片卡片内容
 */
@Composable
internal fun showPhotoTypeSection(
    photoType: String,
    photos: List<PhotoDto>,
    onPhotoClick: (PhotoDto) -> Unit,
    onShare: () -> Unit,
    scope: CoroutineScope = rememberCoroutineScope(),
    context: Context = LocalContext.current
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = PhotoType.getDisplayName(photoType),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The count is photos.size, so it matches the number of thumbnails in the grid
                // below.
                Text(
                    text = "${photos.size}张",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Tapping the chip calls onShare directly, and its label comes from
            // ShareDialogContent.shareButton.
            Surface(
                onClick = onShare,
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.6f),
                content = ShareDialogContent.shareButton
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // 网格显示照片，每行3张
        val rows = photos.chunked(3)
        // chunked(3) yields rows of at most three; for example, seven photos give rows of 3, 3 and
        // 1. An empty list gives no rows, leaving only the header.
        rows.forEach { rowPhotos ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Every thumbnail has weight 1f, so the slots of a row split its width equally
                // after the 8dp gaps.
                rowPhotos.forEach { photo ->
                    showPhotoThumbnail(
                        photo = photo,
                        onClick = { onPhotoClickAction(photo, onPhotoClick) },
                        onLongPress = { onPhotoLongPress(photo, scope, context) },
                        modifier = Modifier.weight(1f)
                    )
                }
                // 填充空位
                repeat(3 - rowPhotos.size) {
                    // Weighted spacers fill the missing slots: a last row with one photo gets two,
                    // so that photo keeps a third of the width instead of stretching.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * 处理照片点击事件
 */
private fun onPhotoClickAction(photo: PhotoDto, onPhotoClick: (PhotoDto) -> Unit) {
    println("PhotoThumbnail: 照片点击事件触发, photoId=${photo.id}")
    // Logs the id, then hands the photo unchanged to the caller's handler.
    onPhotoClick(photo)
}

/**
 * 处理照片长按事件
 */
private fun onPhotoLongPress(photo: PhotoDto, scope: CoroutineScope, context: Context) {
    println("PhotoThumbnail: 长按分享照片, photoId=${photo.id}")
    // Prefers photoUrl. When it is null, the URL is built by toPhotoUrl from fileName, with a null
    // fileName passed as an empty string.
    val fullUrl = photo.photoUrl ?: toPhotoUrl(photo.fileName.orEmpty())
    // sharePhoto runs in a coroutine on the given scope. By default this is the section's
    // rememberCoroutineScope, which is cancelled when the section leaves composition.
    scope.launch {
        sharePhoto(
            context = context,
            imageUrl = fullUrl,
            photo = photo
        )
    }
}

/**
 * CardContent 逻辑
 * 功能：管理卡片内容的展开/收起状态和内容显示
 */
class PhotoCardContent(
    private val status: RefundInfo?,
    private val expanded: MutableState<Boolean>,
    private val onRetry: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // This value only feeds the header; the visibility below reads the flag again through the
        // same helper.
        val isExpanded = RefundScreen.isRefundProgressExpanded(expanded)
        
        Column {
            // 头部，点击切换展开状态
            RefundScreen.showRefundProgressHeader(
                status = status,
                expanded = isExpanded,
                onToggleExpand = remember {
                    {
                        // The remembered lambda is created once, so it re-reads the flag through
                        // expanded at click time rather than using isExpanded, which would keep
                        // the first composition's value.
                        RefundScreen.setRefundProgressExpanded(
                            expanded,
                            !RefundScreen.isRefundProgressExpanded(expanded)
                        )
                    }
                }
            )
            
            // 展开内容
            AnimatedVisibility(
                visible = RefundScreen.isRefundProgressExpanded(expanded),
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut()
            ) {
                // Gets the same status and onRetry, and is composed only while the card is
                // expanded or animating out.
                with(UploadStatusContent(
                    status = status,
                    onRetry = onRetry
                )) { invoke() }
            }
        }
    }
}
