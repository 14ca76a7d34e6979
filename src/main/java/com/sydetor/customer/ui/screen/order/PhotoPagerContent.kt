/*
 * Supplies the content for each page of an order's pager. Page 0 builds the photo view from the
 * MutableState holders, and page 1 builds the exceptions view from the view model. Callbacks
 * passed to the photo page write the chosen photo into photoItemState, and route type changes and
 * reloads for orderId to PhotoViewModel.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.sydetor.customer.data.model.PhotoDisplayItem
import com.sydetor.customer.data.model.PhotoType
import com.sydetor.customer.ui.viewmodel.PhotoViewModel

class PhotoPagerContent(
    val viewModel: PhotoViewModel,
    val orderId: String,
    val photoMapState: MutableState<Map<String, List<PhotoDisplayItem>>>,
    val photoListState: MutableState<List<PhotoDisplayItem>>,
    val expandedState: MutableState<Boolean>,
    val selectedTypeState: MutableState<String?>,
    val labelState: MutableState<String>,
    val photoItemState: MutableState<PhotoDisplayItem?>,
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Any page index other than 0 or 1 renders nothing.
        when (page) {
            // The count callback returns 0 for a type missing from the map. Every PhotoType
            // constant is offered as a selectable type.
            0 -> { showPhotosPage(getPhotoList(photoListState), getPhotosByType(photoMapState), isPhotoLoading(expandedState), getPhotoError(selectedTypeState), getSelectedPhotoType(labelState), { photo -> setSelectedPhoto(photoItemState, photo) }, { type -> viewModel.selectPhotoType(type) }, { viewModel.loadOrderPhotos(orderId) }, { type -> getPhotosByType(photoMapState)[type]?.size ?: 0 }, PhotoType.values().toList(), Modifier.fillMaxSize()) }
            1 -> { showExceptionsPage(viewModel, Modifier.fillMaxSize()) }
        }
    }
}
