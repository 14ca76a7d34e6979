/*
 * Builds the trailing actions of the chat screen's top bar as a RowScope lambda that captures the
 * chat type, title, context and the caller's menu-open state, so the caller can pass the result
 * straight into a TopAppBar actions slot.
 */
package com.sydetor.customer.ui.screen.chat

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sydetor.customer.domain.model.ChatType

// Actions slot of the chat screen's TopAppBar; the call button is only shown for driver chats.
internal fun chatTopBarActions(
    chatType: ChatType,
    title: String?,
    context: Context,
    menuOpen: MutableState<Boolean>
): @Composable RowScope.() -> Unit = {
    if (chatType == ChatType.DRIVER) {
        // Disabled when the title is null or blank, so dialDriverPhone is only ever invoked with a
        // title that has visible text.
        IconButton(
            onClick = { dialDriverPhone(context, title) },
            enabled = !title.isNullOrBlank()
        ) {
            Icon(imageVector = Icons.Default.Phone, contentDescription = null)
        }
    }
    TextButton(onClick = { showAttachmentSheet(menuOpen) }) {
        Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
    }
}
