/*
 * Shows a full-screen horizontal pager of photos with two translucent bars laid over it: the top
 * bar holds the pager footer and the bottom bar describes the photo now on screen. The same
 * PagerState drives the pager and picks the bottom bar's photo, so swiping changes both. Tapping a
 * photo calls onDismiss.
 */
package app.refund.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.sydetor.customer.data.model.PhotoDto
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState

class PhotoListContent(
    private val pagerState: PagerState,
    private val photos: List<PhotoDto>,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Box(Modifier.fillMaxSize()) {
            HorizontalPager(pagerState, Modifier.fillMaxSize()) { page ->
                PhotoPagerPage(
                    photos = photos,
                    onPhotoClick = onDismiss
                )(this, page)
            }
            Surface(
                Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .statusBarsPadding(),
                color = Color(0)
                    .copy(
                        0.6f
                    )
            ) {
                PhotoPagerFooter(pagerState, photos, onDismiss)
            }

            // photos must have an entry at currentPage, so an empty list makes this index throw.
            // Because the value is read on each recomposition, it follows the page as the user
            // swipes.
            val p = photos[pagerState.currentPage]
            Surface(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .navigationBarsPadding(),
                color = Color(0).copy(0.6f)
            ) {
                PhotoItemContent(p)()
            }
        }
    }
}
