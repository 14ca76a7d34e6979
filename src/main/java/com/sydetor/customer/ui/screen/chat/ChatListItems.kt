/*
 * Renders one clickable card in a lazy list of report reasons, chosen by index from messages.
 * Selection lives in the shared selectedMessage state. Each card compares its item with
 * getSelectedReportType and writes itself back through setSelectedReportType when clicked, so the
 * card styling follows whatever the state holds.
 */
package com.sydetor.customer.ui.screen.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class ChatListItems(
    val selectedMessage: MutableState<ReportReasonItem?>,
    val messages: List<ReportReasonItem>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within messages; an out-of-range index throws IndexOutOfBoundsException.
        val message = messages[index]
        val isSelected = getSelectedReportType(selectedMessage) == message
        Card(
            modifier = Modifier.fillMaxWidth()
                .clickable(onClick = remember(message) { { selectedMessage.selectMessage(message) } }), shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = if (isSelected) message.color.copy(0.1f) else Color(0xFFF8F8F8)),
            border = if (isSelected) BorderStroke(2.dp, message.color) else null, content = { ChatCardContent(isSelected, message)(this) }
        )
    }
    companion object {
        private fun MutableState<ReportReasonItem?>.selectMessage(message: ReportReasonItem) = setSelectedReportType(message)
    }
}
