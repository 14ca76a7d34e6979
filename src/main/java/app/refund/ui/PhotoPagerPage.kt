/*
 * Shows one page of a horizontal photo pager: the page index picks a PhotoDto from photos, a URL
 * is resolved for it, and the page shows either an image loaded through Coil or a placeholder.
 * Both branches fill the page and call onPhotoClick on tap, so the caller gets the same click
 * whether or not a photo could be shown.
 */
package app.refund.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrokenImage
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sydetor.customer.data.model.PhotoDto

/**
 * The pager's page count must not exceed photos.size, because each page reads photos[page]
 * directly and an index past the end throws.
 */
class PhotoPagerPage(val photos: List<PhotoDto>, val onPhotoClick: () -> Unit) {
    @Composable
    operator fun invoke(this_HorizontalPager: PagerScope, page: Int) {
        // A null fileName is passed on as an empty string rather than skipping the fallback.
        val dto = photos[page]
        // A blank photo URL falls back to one built from the file name.
        val effectivePhotoUrl = dto.photoUrl?.takeIf { !it.isBlank() }
            ?: toPhotoUrl(dto.fileName ?: "")
        // This checks the result of either source, so only a non-blank URL ever reaches Coil, and
        // a blank one selects the placeholder branch.
        val hasPhotoUrl = !effectivePhotoUrl.isBlank()
        if (hasPhotoUrl) {
            val ctx = LocalContext.current
            // Coil loads the URL asynchronously with a crossfade, and ContentScale.Fit keeps the
            // whole photo visible without cropping.
            AsyncImage(
                model = ImageRequest.Builder(ctx)
                    .data(effectivePhotoUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "订单照片",
                modifier = Modifier.fillMaxSize().clickable { onPhotoClick() },
                contentScale = ContentScale.Fit
            )
        } else {
            Box(
                Modifier.fillMaxSize().clickable { onPhotoClick() },
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon is drawn at 60% alpha so it stays dimmer than the fully white label
                    // below it.
                    Icon(
                        Icons.Default.BrokenImage,
                        "照片不可用",
                        Modifier.size(64.dp),
                        Color.White.copy(alpha = 0.6f)
                    )
                    Text(
                        "照片不可用",
                        Modifier.padding(top = 8.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
