/*
 * Renders the body of a multi-step report flow, picking the content from the integer step it is
 * given. Step 1 shows a height-capped, scrollable list of report reasons. Step 2 shows the chosen
 * reason, a detail text field, an optional error card and a fixed processing notice. The caller
 * owns the selected option, description and error states, and the class holds them, so the list
 * rows, text field and error card all read and write that same state. Small helper functions do
 * the reads and writes, and the companion extension builds the list rows through ChatListItems.
 */
package com.sydetor.customer.ui.screen.chat

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info

/** 举报步骤内容：1 为原因列表，2 为详情填写，其他步骤不显示内容。 */
internal class ChatAnimatedContent(
    private val items: List<ReportReasonItem>,
    private val selectedOption: MutableState<ReportReasonItem?>,
    private val descriptionState: MutableState<String?>,
    private val errorState: MutableState<String?>,
) {

    /**
     * The operator form lets the caller invoke an instance like a function, passing the animation
     * scope and the current step.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        state: Int,
    ) {
        val step = state
        // Only 1 and 2 produce content; any other step value falls to the empty branch and renders
        // nothing.
        when (step) {
                2 -> {
                    Column(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 24.dp),
                    ) {
                        // The reason card appears only when a selection is returned; step 2 with
                        // no selection shows just the field, optional error and notice.
                        val selected = getSelectedReportType(selectedOption)
                        if (selected != null) {
                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(12.dp),
                                colors = CardDefaults.cardColors(containerColor = selected.color.copy(alpha = 0.1f)),
                            ) {
                                Column(modifier = Modifier.padding(12.dp)) {
                                    // A new ChatTitleContent is built on each recomposition and
                                    // invoked with this ColumnScope as its receiver.
                                    ChatTitleContent(selected)(this)
                                    Spacer(modifier = Modifier.height(8.dp))
                                    Text(selected.subtitle, style = MaterialTheme.typography.bodySmall)
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                        // The shown value comes from descriptionState through getReportDetail, and
                        // each edit is written back through setDraftText, so the field only
                        // changes once that write updates the state.
                        OutlinedTextField(
                            value = getReportDetail(descriptionState),
                            onValueChange = { setDraftText(descriptionState, it) },
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .height(140.dp),
                            placeholder = { Text("请详细描述问题（如IP、时间地点、现场情况等）") },
                            shape = RoundedCornerShape(16.dp),
                            colors =
                                OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = Color(0xFF2196F3),
                                    unfocusedBorderColor = Color(0xFFE0E0E0),
                                ),
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // The local value only gates the card; the text inside is drawn by
                        // ChatHeaderContent straight from errorState.
                        val error = isHintVisible(errorState)
                        if (error != null) {
                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(8.dp),
                                colors = CardDefaults.cardColors(containerColor = Color(0xFFFFEBEE)),
                            ) {
                                ChatHeaderContent(errorState)(this)
                            }
                            // This spacer sits inside the error branch, so the 16dp gap disappears
                            // together with the card.
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                Icons.Default.Info,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color(0xFF2196F3),
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                "我们将在1-3个工作日内处理您的举报",
                                color = Color(0xFF666666),
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }

                1 -> {
                    // heightIn(max = 400.dp) caps the list height, so longer reason lists scroll
                    // inside that bound.
                    LazyColumn(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .heightIn(max = 400.dp)
                                .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        buildItemList(items, selectedOption)
                    }
                }

                else -> {}
            }
    }

    companion object {
        /**
         * As a LazyListScope extension this only runs inside a lazy list's content block. It emits
         * one row per item by index, so an empty list yields no rows. A single ChatListItems built
         * from the shared selection is reused by every row, each call receiving the item scope and
         * its index.
         */
        private fun LazyListScope.buildItemList(
        items: List<ReportReasonItem>,
        selectedOption: MutableState<ReportReasonItem?>,
    ) {
        val count = items.size
        val itemContent = ChatListItems(selectedOption, items)
        this.items(count) { index ->
            itemContent(this, index)
        }
    }
    }
}
