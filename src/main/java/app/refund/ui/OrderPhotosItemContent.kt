/*
 * Wraps showPhotoTypeSection for a lazy list item. A tap sets the selected photo and reports its
 * index, and a share sends the full photo list with the type's display name.
 */
package app.refund.ui

import com.sydetor.customer.data.model.PhotoType
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sydetor.customer.data.model.PhotoDto

@Composable
internal fun LazyItemScope.OrderPhotosItemContent(
    photoType: String,
    photos: List<PhotoDto>,
    visiblePhotos: List<PhotoDto>,
    selectedPhoto: MutableState<PhotoDto?>,
    onPhotoIndexSelected: (Int) -> Unit,
    onSharePhotos: (List<PhotoDto>, String) -> Unit
) {
    // The index comes from visiblePhotos, not photos. A photo missing there gives -1, which is
    // still passed on after selectedPhoto is set.
    showPhotoTypeSection(
        photoType = photoType,
        photos = photos,
        onPhotoClick = { photo ->
            val index = visiblePhotos.indexOf(photo)
            println("OrderPhotosViewer: 点击照片 index=$index, photoId=${photo.id}, photoUrl=${photo.photoUrl}")
            selectedPhoto.value = photo
            onPhotoIndexSelected(index)
        },
        onShare = { onSharePhotos(photos, PhotoType.getDisplayName(photoType)) }
    )
}
