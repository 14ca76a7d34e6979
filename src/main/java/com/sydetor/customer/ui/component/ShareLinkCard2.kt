/*
 * Shows a card for getting, copying and regenerating a share link for the order held by the
 * tracking view model. The caller owns three MutableStates (isLoading, generatedLink, linkError).
 * launchShareLinkGeneration writes these states from a coroutine, and the composable reads them to
 * pick one view: a spinner, the link with copy and regenerate buttons, or an error with retry. A
 * generation run clears the link and error before the request and always clears loading at the
 * end, so at most one of these views shows after a run. Copying reads the current link, puts it on
 * the clipboard and confirms with a toast.
 */
package com.sydetor.customer.ui.component

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import theme.PrimaryColor

/**
 * 分享链接卡片
 */
@Composable
fun ColumnScope.ShareLinkCardContent(
    scope: CoroutineScope,
    apiService: CustomerApiService,
    viewModel: OrderTrackingV2ViewModel,
    isLoading: MutableState<Boolean>,
    generatedLink: MutableState<String?>,
    clipboardManager: androidx.compose.ui.platform.ClipboardManager,
    context: Context,
    linkError: MutableState<String?>
) {
    // The branches are checked in the order loading, link, error, so the spinner hides any link or
    // error. When none applies, only the title row shows, and nothing in this composable starts
    // generation by itself.
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        // 标题
        Row(
            modifier = Modifier.padding(bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, leaving the title text
            // beside it to describe the card.
            Icon(
                imageVector = Icons.Default.Share,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = PrimaryColor
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "分享链接",
                color = Color(0xFF374151),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // 链接生成状态
        if (isLoading.value) {
            // Shown while a generation run is active. The run clears the flag in its finally
            // block, so this row goes away after success, error or exception.
            Row(
                modifier = Modifier.padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = PrimaryColor,
                    strokeWidth = 2.dp
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "正在生成链接...",
                    color = Color(0xFF6B7280),
                    fontSize = 13.sp
                )
            }
        } else if (generatedLink.value != null) {
            // The !! holds because this branch is reached only after a non-null check of the same
            // state in this composition.
            val shareLink = generatedLink.value!!
            // Long links are cut to two lines with an ellipsis. The full value still goes to the
            // clipboard through the copy button.
            Text(
                text = shareLink,
                modifier = Modifier.padding(bottom = 12.dp),
                color = Color(0xFF3B82F6),
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // weight(1f) lets the copy button take the width the regenerate button leaves
                // over.
                Button(
                    onClick = {
                        copyLinkToClipboard(clipboardManager, context, generatedLink)
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    Text(text = "复制链接")
                }
                // Regenerating first clears the current link. The card then moves to the spinner
                // and ends on either the new link or an error.
                OutlinedButton(
                    onClick = {
                        launchShareLinkGeneration(
                            scope,
                            isLoading,
                            linkError,
                            apiService,
                            viewModel,
                            generatedLink
                        )
                    }
                ) {
                    Text(text = "重新生成")
                }
            }
        } else if (linkError.value != null) {
            // Reached only when no run is active and no link exists, so the error is shown alone
            // with a retry button.
            val errorMessage = linkError.value!!
            Text(
                text = errorMessage,
                modifier = Modifier.padding(bottom = 8.dp),
                color = Color(0xFFEF4444),
                fontSize = 13.sp
            )

            // Retry uses the same generation path as regenerate, which clears this error before
            // sending the request.
            OutlinedButton(
                onClick = {
                    launchShareLinkGeneration(
                        scope,
                        isLoading,
                        linkError,
                        apiService,
                        viewModel,
                        generatedLink
                    )
                }
            ) {
                Text(text = "重试")
            }
        }
    }
}

/**
 * 复制链接到剪贴板
 */
private fun copyLinkToClipboard(
    clipboardManager: androidx.compose.ui.platform.ClipboardManager,
    context: Context,
    generatedLink: MutableState<String?>
) {
    // The copy button only exists in the branch where generatedLink is non-null, which is what
    // this !! relies on.
    val shareLink = generatedLink.value!!
    clipboardManager.setText(AnnotatedString(shareLink))
    Toast.makeText(context, "链接已复制", Toast.LENGTH_SHORT).show()
}

/**
 * 生成分享链接：为 viewModel 当前订单向服务器请求分享链接
 */
internal fun launchShareLinkGeneration(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    linkError: MutableState<String?>,
    apiService: CustomerApiService,
    viewModel: OrderTrackingV2ViewModel,
    generatedLink: MutableState<String?>
) {
    // The work runs in the caller's scope, so it ends with that scope. All three states are reset
    // first, so a stale link or error never shows beside the spinner.
    scope.launch {
        isLoading.value = true
        linkError.value = null
        generatedLink.value = null
        try {
            // The request runs on the IO dispatcher. Its result returns to the scope's dispatcher,
            // where the states below are written.
            val response = withContext(Dispatchers.IO) {
                // The order number is read from the view model's UI state when the request starts,
                // not when the button was drawn.
                apiService.generateShareLink(viewModel.uiState.value.orderInfo.orderNumber)
            }
            // Success needs both a 2xx HTTP status and a body code of "0". For example, HTTP 200
            // with code "1" goes to the else branch and shows the server's message.
            if (response.isSuccessful && response.body()?.code == "0") {
                generatedLink.value = response.body()?.data?.shareUrl
                // A successful reply without data or shareUrl leaves the link null. An error is
                // set here so the card does not end up showing nothing.
                if (generatedLink.value == null) {
                    linkError.value = "生成分享链接失败"
                }
            } else {
                // Falls back to the generic text when the body or its message is null, for example
                // on a non-2xx reply that has no parsed body.
                linkError.value = response.body()?.message ?: "生成分享链接失败"
            }
        } catch (e: Exception) {
            // Any exception from the request or its parsing is reported with one fixed network
            // message. The exception's details are not shown.
            linkError.value = "网络异常，请稍后重试"
        } finally {
            // Runs after success, error or exception, so the spinner cannot stay on once the
            // request ends.
            isLoading.value = false
        }
    }
}
