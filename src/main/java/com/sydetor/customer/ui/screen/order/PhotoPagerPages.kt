/*
 * Renders two pages for one order: a photo list that can be filtered by type, and a list of
 * exception reports. showPhotosPage holds no state of its own. It gets the photos, the grouping by
 * type, the loading and error flags and the chosen type as arguments, and sends chip taps and
 * retries back through callbacks. The small getters read those values out of their MutableState
 * holders. showExceptionsPage instead collects PhotoViewModel's exceptions flow itself, and
 * orderPhotoCard draws one photo for the list.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sydetor.customer.data.model.PhotoDisplayItem
import com.sydetor.customer.data.model.PhotoType
import com.sydetor.customer.ui.viewmodel.PhotoViewModel

// PhotoPagerContent's two pages (photos by type, the order's exception reports) and the state it reads.

internal fun getPhotoList(state: MutableState<List<PhotoDisplayItem>>): List<PhotoDisplayItem> = state.value
/**
 * Each getter only returns its holder's current value. Reading .value during composition
 * subscribes the reading composable to later changes.
 */
internal fun getPhotosByType(state: MutableState<Map<String, List<PhotoDisplayItem>>>): Map<String, List<PhotoDisplayItem>> = state.value
internal fun isPhotoLoading(state: MutableState<Boolean>): Boolean = state.value
internal fun getPhotoError(state: MutableState<String?>): String? = state.value
internal fun getSelectedPhotoType(state: MutableState<String>): String = state.value
/**
 * Writing the holder makes every composable that read it recompose with the new photo.
 */
internal fun setSelectedPhoto(state: MutableState<PhotoDisplayItem?>, photo: PhotoDisplayItem) {
    state.value = photo
}

/** The photos, all or of the chosen type, under a row of types with their counts. */
@Composable
internal fun showPhotosPage(
    photos: List<PhotoDisplayItem>,
    photosByType: Map<String, List<PhotoDisplayItem>>,
    isLoading: Boolean,
    error: String?,
    selectedType: String,
    onPhotoClick: (PhotoDisplayItem) -> Unit,
    onTypeSelect: (String?) -> Unit,
    onRetry: () -> Unit,
    countForType: (String) -> Int,
    types: List<PhotoType>,
    modifier: Modifier,
) {
    Column(modifier) {
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Choosing 全部 passes null, not a type. This chip is highlighted only while
            // selectedType is the empty string, so the caller has to store an empty string for it
            // to show as selected.
            item { FilterChip(selected = selectedType.isEmpty(), onClick = { onTypeSelect(null) }, label = { Text("全部") }) }
            // Types with a zero count get no chip. countForType runs again for the label, so a
            // type with 3 photos reads as its displayName followed by （3张）.
            items(types.filter { countForType(it.value) > 0 }) { type ->
                FilterChip(selected = selectedType == type.value, onClick = { onTypeSelect(type.value) }, label = { Text("${type.displayName}（${countForType(type.value)}张）") })
            }
        }
        when {
            // Loading is checked first, so any error stays hidden while isLoading is true.
            isLoading -> CircularProgressIndicator(Modifier.padding(16.dp))
            // The error text comes with a retry button that calls onRetry.
            error != null -> Column(Modifier.padding(16.dp)) {
                Text(error)
                TextButton(onClick = onRetry) { Text("重试") }
            }
            else -> LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // An empty selectedType lists every photo. Otherwise the list shows that type's
                // group, and a type missing from the map shows an empty list.
                items(if (selectedType.isEmpty()) photos else photosByType[selectedType].orEmpty()) { photo ->
                    Column(Modifier.clickable { onPhotoClick(photo) }) { orderPhotoCard(photo) }
                }
            }
        }
    }
}

/** The order's exception reports (PhotoViewModel.loadOrderExceptions fills them). */
@Composable
internal fun showExceptionsPage(viewModel: PhotoViewModel, modifier: Modifier) {
    // Recomposes this page whenever the flow emits a new list of reports.
    val exceptions by viewModel.exceptions.collectAsState()
    LazyColumn(modifier, contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // No key is given, so rows are matched to reports by their position.
        items(exceptions) { report ->
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp)) {
                    // Type, severity and status are shown as their raw values, joined by ·.
                    Text("${report.exceptionType} · ${report.severity} · ${report.status}")
                    Text(report.description, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}

/** One photo with its time and the driver's note. */
@Composable
internal fun orderPhotoCard(photo: PhotoDisplayItem) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            // The content description falls back to photoTypeName when the photo has no
            // description. Crop fills the 180dp box and cuts off whatever overflows.
            AsyncImage(photo.photoUrl, photo.description ?: photo.photoTypeName, Modifier.fillMaxWidth().height(180.dp), contentScale = ContentScale.Crop)
            Text(photo.displayTime, style = MaterialTheme.typography.bodySmall)
            // The note line appears only when the description is not null.
            photo.description?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        }
    }
}
