/*
 * Top bar actions: a share icon button shown only when showShare is true, then a download icon
 * button, both using ShareDialogContent icons.
 */
package app.refund.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * 顶部栏内容
 */
@Composable
internal fun RowScope.TopBarContent(showShare: Boolean, onShare: () -> Unit) {
    if (showShare) {
        IconButton(onClick = onShare, content = ShareDialogContent.sharePhotosButton)
    }
    IconButton(onClick = { }, content = ShareDialogContent.downloadButton)
}
