/*
 * Renders the body of a photo share sheet: a bold title, a row of three share options, a tip line
 * and, while photos are being prepared, a progress row. Each option launches its own share
 * function in the given scope. It passes that function the photos, the dismiss callback and the
 * shared isPreparing state. The sheet reads isPreparing.value during composition, so anything that
 * writes that state shows or hides the progress row by recomposing this content.
 */
package app.refund.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydetor.customer.data.model.PhotoDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Public
import com.sydetor.customer.ui.component.ShareOptionButton

/**
 * Declared as an extension on ColumnScope, so it can only be placed inside a column, such as a
 * bottom sheet body; the inner Column still lays out its own children from the top down.
 */
@Composable
internal fun ColumnScope.PhotoShareSheetContent(
    title: String,
    photos: List<PhotoDto>,
    onDismiss: () -> Unit,
    isPreparing: MutableState<Boolean>,
    scope: CoroutineScope,
    context: Context
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(bottom = 32.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 20.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )

        // SpaceEvenly spreads the three buttons with equal gaps, including the gap before the
        // first button and the gap after the last.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // remember keeps the same lambda across recompositions until scope, context, photos or
            // onDismiss changes, so the button gets a stable onClick; each tap starts a new
            // coroutine instead of running the share on the UI thread.
            val onWeChatFriendClick: () -> Unit = remember(scope, context, photos, onDismiss) {
                { scope.launch { shareToWeChatFriend(context, photos, onDismiss, isPreparing) } }
            }
            ShareOptionButton(
                icon = Icons.Default.Chat,
                label = "微信好友",
                color = Color(0xFF07C160),
                onClick = onWeChatFriendClick
            )

            // Same pattern as the friend option, but it calls shareToMoments with the same photos
            // and state.
            val onMomentsClick: () -> Unit = remember(scope, context, photos, onDismiss) {
                { scope.launch { shareToMoments(context, photos, onDismiss, isPreparing) } }
            }
            ShareOptionButton(
                icon = Icons.Default.Public,
                label = "朋友圈",
                color = Color(0xFF07C160),
                onClick = onMomentsClick
            )

            // This generic option gets a grey color, which sets it apart from the two options
            // above that share one color value.
            val onMoreClick: () -> Unit = remember(scope, context, photos, onDismiss) {
                { scope.launch { shareToMore(context, photos, onDismiss, isPreparing) } }
            }
            ShareOptionButton(
                icon = Icons.Default.MoreHoriz,
                label = "更多",
                color = Color(0xFF6B7280),
                onClick = onMoreClick
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = "提示：长按单张照片可快速分享",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )

        // This read happens during composition, so setting isPreparing to true or false shows or
        // hides this row; the extra 16dp spacer exists only while the row is shown.
        if (isPreparing.value) {
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "正在准备照片...",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
