/*
 * Renders a photo card with the photo type's display name, an optional subtitle and capture time,
 * and then a row of three share buttons. Each button passes the same scope, context, photo id and
 * type to a launcher function. That launcher starts a coroutine in the caller's scope, so the
 * click handler returns at once. The three launchers differ only in the suspend routine they run:
 * a general share helper, a WeChat share that shows a toast, or a context action's execute.
 * Cancelling the passed scope cancels any share still running.
 */
package app.refund.ui

import com.sydetor.customer.data.model.PhotoType
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.component.ShareOptionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Because it is declared on ColumnScope, it can be called only inside a Column. photoType is used
 * both for the shown name and for every share launcher.
 */
@Composable
fun ColumnScope.TimelineCard(
    photoType: String,
    subtitle: String?,
    captureTime: String?,
    scope: CoroutineScope,
    context: Context,
    photoId: String,
) {
    Column(
        modifier = Modifier.padding(16.dp),
    ) {
        // Text展示
        Text(
            text = PhotoType.getDisplayName(photoType),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        // 子标题
        subtitle?.let {
            // When subtitle is null this Text is skipped, and the capture time then sits directly
            // under the title.
            Text(
                text = it,
                modifier = Modifier.padding(top = 4.dp),
                color = Color.White.copy(alpha = 0.8f),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // 拍摄时间
        captureTime?.let {
            // The raw captureTime string goes through formatFullTime before it is shown; when
            // captureTime is null, no line appears.
            Text(
                text = "拍摄时间: ${formatFullTime(it)}",
                modifier = Modifier.padding(top = 2.dp),
                color = Color.White.copy(alpha = 0.6f),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // 间距
        Spacer(
            modifier = Modifier.height(16.dp),
        )
        // 操作按钮区域
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // The first WeChat-coloured button runs launchContextAction (ContextActionCoroutine).
            ShareOptionButton(
                icon = Icons.Default.Chat,
                label = "微信好友",
                color = Color(0xFF07C160),
            ) { launchContextAction(scope, context, photoId, photoType) }
            // Only this path passes showToast = true to shareSinglePhotoToWeChat.
            ShareOptionButton(
                icon = Icons.Default.Public,
                label = "朋友圈",
                color = Color(0xFF07C160),
            ) { launchShareToWeChat(scope, context, photoId, photoType) }
            // The grey "more" button uses the general PhotoUploadHelper share rather than a
            // WeChat-specific path.
            ShareOptionButton(
                icon = Icons.Default.MoreHoriz,
                label = "更多",
                color = Color(0xFF6B7280),
            ) { launchShareSinglePhoto(scope, context, photoId, photoType) }
        }
    }
}

/**
 * Returns at once, so the caller never sees a failure inside shareSinglePhoto; such a failure goes
 * to the scope's exception handling instead.
 */
fun launchShareSinglePhoto(
    scope: CoroutineScope,
    context: Context,
    photoId: String,
    photoType: String,
) {
    scope.launch {
        PhotoUploadHelper.shareSinglePhoto(context, photoId, photoType)
    }
}

fun launchShareToWeChat(
    scope: CoroutineScope,
    context: Context,
    photoId: String,
    photoType: String,
) {
    scope.launch {
        shareSinglePhotoToWeChat(
            context = context,
            photoId = photoId,
            photoType = photoType,
            showToast = true,
        )
    }
}

/**
 * A new ContextActionCoroutine instance is built and executed on each click.
 */
fun launchContextAction(
    scope: CoroutineScope,
    context: Context,
    photoId: String,
    photoType: String,
) {
    scope.launch {
        ContextActionCoroutine(context, photoId, photoType).execute()
    }
}
