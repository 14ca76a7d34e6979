/*
 * Shows address suggestions as a lazily composed vertical list with 8dp padding at the top and
 * bottom. Each entry gets one SearchResultItem, and every item receives the same userLocation,
 * which may be null.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.data.model.AddressSuggestion

// ========== 搜索结果列表内容 ==========

@Composable
internal fun SuggestionListContent(
    suggestions: List<AddressSuggestion>,
    userLocation: LatLng?,
    onSuggestionSelected: (AddressSuggestion) -> Unit
) {
    // 在可滚动的列表中渲染地址项
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(vertical = 8.dp)
    ) {
        // Each click lambda captures its own suggestion, so the callback receives the entry that
        // was tapped; an empty list renders only the padding.
        items(suggestions) { suggestion ->
            SearchResultItem(
                suggestion = suggestion,
                userLocation = userLocation,
                onClick = { onSuggestionSelected(suggestion) }
            )
        }
    }
}
