/*
 * Draws one row of a wheel-style picker in a lazy list. Each row fades and shrinks by how far it
 * sits from currentIndex, and the current row gets primary colour and bold text. Tapping a row
 * starts an animated scroll to it in the given scope and reports the new index straight away. The
 * scroll and the index callback work independently, so the caller's state changes before the
 * animation ends.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.address.pickerItemStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class PagerItemContent(
    private val currentIndex: Int,
    private val itemHeight: Float,
    private val scope: CoroutineScope,
    private val state: LazyListState,
    private val onIndexChange: (Int) -> Unit,
    private val items: List<String>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The distance picks a tier: 0 gives alpha 1 and scale 1, 1 gives 0.5 and 0.9, and
        // anything larger gives 0.25 and 0.8. For example, currentIndex 3 and index 5 give
        // distance 2, so alpha is 0.25 and scale is 0.8.
        val distance = abs(index - currentIndex)
        val alpha = if (distance == 0) 1f else if (distance == 1) 0.5f else 0.25f
        val scale = if (distance == 0) 1f else if (distance == 1) 0.9f else 0.8f
        // launch returns at once, so onIndexChange runs before the animated scroll has finished.
        val onScroll = { scope.launch { state.animateScrollToItem(index) }; onIndexChange(index) }
        
        // Inside with, clickable and graphicsLayer chain onto the fixed-height, full-width
        // modifier, and alpha is then applied outside the scaling layer. itemHeight is read as dp.
        with(Modifier.height(itemHeight.dp).fillMaxWidth()) {
            clickable(onClick = onScroll).graphicsLayer {
                scaleX = scale; scaleY = scale
            }
        }.alpha(alpha).let {
            Box(modifier = it, contentAlignment = Alignment.Center) {
                Text(
                    text = items[index],
                    color = if (index == currentIndex) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    fontWeight = if (index == currentIndex) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.pickerItemStyle
                )
            }
        }
    }
}
