/*
 * Shows debug log lines as a lazily composed list of small green text rows, spaced 2 dp apart
 * inside 8 dp padding. The caller passes in listState, so it can read or drive the scroll
 * position.
 */
package com.sydetor.customer.ui.screen.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 调试日志卡片内容组件
 */
@Composable
internal fun DebugLogContent(logs: State<List<String>>, listState: LazyListState) {
    LazyColumn(
        modifier = Modifier.padding(8.dp),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // No key is given, so rows are identified by position and identical log strings may
        // repeat; an empty list draws nothing.
        items(logs.value) { log ->
            Text(
                text = log,
                color = Color(0xFF00E676),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
