/*
 * Fills a bottom sheet with an order's fee breakdown. A drag handle, a title and the spacing
 * around it are always drawn. Below them, one body is chosen from the UI state by checking in
 * order: a spinner while loading, an error view when an error message is set, or a lazy list with
 * the breakdown and a footer when a breakdown exists. If none of these holds, the area under the
 * title stays empty.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// 费用明细底部弹窗的内容：加载中、错误或明细列表
@Composable
fun ColumnScope.OrderDetailSheetContent(uiState: OrderDetailUiState) {
    // The column takes 80% of the available height, so the sheet stops short of the full screen.
    // The 24 dp side padding applies to everything inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.8f)
            .padding(horizontal = 24.dp)
    ) {
        // 顶部拖动条
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(48.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f))
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = "费用明细",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(modifier = Modifier.height(24.dp))

        // Loading is checked first, so any error or breakdown still held in the state stays hidden
        // until loading ends.
        if (uiState.isLoading) {
            // A fixed 200 dp box gives the spinner room, so the sheet does not shrink to just the
            // title while it waits.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else if (uiState.errorMessage != null) {
            // The second argument is an empty lambda, and remember keeps it so the same instance
            // is passed on every recomposition.
            ErrorScreen(uiState.errorMessage, remember { {} }, Modifier.fillMaxWidth())
        } else if (uiState.priceBreakdown != null) {
            // The breakdown and the footer are separate lazy items 12 dp apart. A long breakdown
            // scrolls inside the 80% height instead of overflowing it.
            LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                item { FeeBreakdown(uiState) }
                item { FeeFooter() }
            }
        }
    }
}
