/*
 * Supplies fixed composable content lambdas for a share dialog's close, share, download and retry
 * controls. Most are parameterless lambdas that draw a single Icon, suited to icon-button slots.
 * shareButton draws a padded icon-plus-label row, and retryButton has a RowScope receiver for
 * button content. None holds state, so every caller gets identical content.
 */
package app.refund.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object ShareDialogContent {

    /**
     * Has no tint, so the icon takes the content color supplied by the enclosing component, unlike
     * closeTextButton and closeButtonWithPadding, which force white.
     */
    val closeButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "关闭"
        )
    }

    val sharePhotosButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = "分享全部照片",
            tint = MaterialTheme.colorScheme.primary
        )
    }

    val downloadButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Download,
            contentDescription = "下载"
        )
    }

    /**
     * Builds its own Row; padding(10.dp, 4.dp) is horizontal then vertical. The 14dp icon and
     * label are centered vertically and share the primary color.
     */
    val shareButton: @Composable () -> Unit = {
        val modifier = Modifier
        Row(
            modifier = modifier.padding(10.dp, 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.Share,
                contentDescription = "分享",
                modifier = modifier.size(14.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier.width(4.dp))
            Text(
                text = "分享",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium
            )
        }
    }

    /**
     * Draws only a white-tinted Close icon at Icon's default size. closeButtonWithPadding is the
     * same icon with an explicit 24dp size.
     */
    val closeTextButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "关闭",
            tint = Color.White
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons; only the text label is
     * drawn.
     */
    val retryButton: @Composable RowScope.() -> Unit = {
        Text(text = "重试")
    }

    val closeButtonWithPadding: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "关闭",
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }
}
