/*
 * Shows a bottom sheet for sharing an order's tracking link and sends the link out through the
 * channel the user picks. The main composable keeps three remembered state holders: a busy flag,
 * the link and an error text. It hands the same holders to launchShareLinkGeneration and
 * ShareLinkCardContent, and the share buttons turn on once the link is non-null. Each button
 * passes the link to a private helper. The WeChat helper calls the share manager on the IO
 * dispatcher and falls back to the system chooser when WeChat is missing or returns an error. The
 * SMS helper opens a "sms:" view intent, and the chooser helper sends a plain-text message.
 * extractCityFromAddress shortens both addresses to city names for the WeChat title.
 */
package com.sydetor.customer.ui.component

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.ui.viewmodel.OrderInfo
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.share.ShareInfo
import app.share.ShareResult
import app.share.WechatShareManager
import config.ServerConfig

/**
 * Entry composable for the sheet; onDismiss runs when the sheet asks to close, for example on a
 * drag down or a tap outside it.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun ShareOrderTrackingSheet(
    orderInfo: OrderInfo,
    trackingNumber: String?,
    estimatedDelivery: String?,
    customerApiService: CustomerApiService,
    viewModel: OrderTrackingV2ViewModel,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val clipboardManager = LocalClipboardManager.current

    // The MutableState objects are kept whole rather than delegated, because other functions
    // receive them and must share the same instances; only shareLink is also unwrapped for this
    // composable's own checks.
    val isGeneratingLinkState = remember { mutableStateOf(false) }
    val shareLinkState = remember { mutableStateOf<String?>(null) }
    val shareLink by shareLinkState
    val errorMessageState = remember { mutableStateOf<String?>(null) }

    // 生成分享链接
    fun generateShareLink() = launchShareLinkGeneration(scope, isGeneratingLinkState, errorMessageState, customerApiService, viewModel, shareLinkState)

    // Keyed on the order number, so the effect restarts when that number changes. A blank number
    // skips generation, and an existing link prevents a second request.
    LaunchedEffect(orderInfo.orderNumber) {
        if (orderInfo.orderNumber.isNotBlank() && shareLink == null) {
            generateShareLink()
        }
    }

    // The sheet reports its own dismiss gestures through onDismiss; this code never closes it
    // directly.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = Color.White,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp)
        ) {
            // 标题
            Text(
                "分享订单跟踪",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF1A1A1A),
                modifier = Modifier.padding(bottom = 8.dp)
            )
            Text(
                "分享链接给收货人，可实时查看货物位置",
                fontSize = 14.sp,
                color = Color(0xFF6B7280),
                modifier = Modifier.padding(bottom = 20.dp)
            )

            // 分享链接展示区
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF8FAFC))
            ) {
                // Receives the same scope, service, view model and state holders as the automatic
                // generation above, so both work on one link, one busy flag and one error text.
                ShareLinkCardContent(scope, customerApiService, viewModel, isGeneratingLinkState, shareLinkState, clipboardManager, context, errorMessageState)
            }

            // 提示文字
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(bottom = 20.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.Info,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color(0xFF9CA3AF)
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    "链接24小时内有效，过期后需重新生成",
                    fontSize = 12.sp,
                    color = Color(0xFF9CA3AF)
                )
            }

            // 分享方式标题
            Text(
                "选择分享方式",
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                color = Color(0xFF374151),
                modifier = Modifier.padding(bottom = 12.dp)
            )

            // 分享选项
            val isReady = shareLink != null
            // The buttons stay disabled until a link exists. The shareLink?.let in each handler
            // repeats that guard, so a click that slips through with a null link does nothing.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                ShareOptionButton(
                    icon = Icons.Filled.Chat,
                    label = "微信好友",
                    color = Color(0xFF07C160),
                    enabled = isReady
                ) {
                    // The fourth argument is isMoments: false here for a friend chat, true in the
                    // next button.
                    shareLink?.let { shareToWeChat(context, orderInfo, it, false, scope) }
                }
                ShareOptionButton(
                    icon = Icons.Filled.Public,
                    label = "朋友圈",
                    color = Color(0xFF07C160),
                    enabled = isReady
                ) {
                    shareLink?.let { shareToWeChat(context, orderInfo, it, true, scope) }
                }
                ShareOptionButton(
                    icon = Icons.Filled.Sms,
                    label = "短信",
                    color = Color(0xFF3B82F6),
                    enabled = isReady
                ) {
                    shareLink?.let { shareViaSms(context, orderInfo, it) }
                }
                ShareOptionButton(
                    icon = Icons.Filled.MoreHoriz,
                    label = "更多",
                    color = Color(0xFF6B7280),
                    enabled = isReady
                ) {
                    shareLink?.let { shareToOther(context, orderInfo, it) }
                }
            }
        }
    }
}

/**
 * A disabled button is drawn at half opacity and ignores clicks. The whole column, circle and
 * label together, is the click target.
 */
@Composable
internal fun ShareOptionButton(
    icon: ImageVector,
    label: String,
    color: Color,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .alpha(if (enabled) 1.0f else 0.5f)
            .clickable(enabled = enabled) { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(CircleShape)
                .background(color),
            contentAlignment = Alignment.Center
        ) {
            // The label doubles as the content description, so accessibility services announce the
            // same text shown below the icon.
            Icon(
                imageVector = icon,
                contentDescription = label,
                modifier = Modifier.size(24.dp),
                tint = Color.White
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(label, fontSize = 12.sp, color = Color(0xFF374151), textAlign = TextAlign.Center)
    }
}

// region 原生分享方法

// 从地址中提取城市
private fun extractCityFromAddress(address: String): String {
    // Blank input gives the fixed placeholder instead of an empty title part.
    if (address.isBlank()) return "未知"
    val cityMarker = "市"
    // Only the first city marker counts. A marker at index 0 is treated as absent, because no name
    // would come before it.
    val cityIndex = address.indexOf(cityMarker)
    if (cityIndex > 0) {
        // Searching backwards from the city marker finds the nearest province marker before it, so
        // the city starts just after it. For "A省B市C区": cityIndex is 3, provinceEnd is 1, start is
        // 2, and substring(2, 4) gives "B市".
        val provinceEnd = address.lastIndexOf("省", cityIndex)
        val start = if (provinceEnd >= 0) provinceEnd + 1 else 0
        val city = address.substring(start, cityIndex + 1)
        // Caps the result at six characters; a longer name loses its trailing city marker when
        // cut.
        return if (city.length > 6) city.take(6) else city
    }
    // With no usable city marker, an address longer than six characters is cut to six and gets
    // "..." appended.
    return if (address.length > 6) address.take(6) + "..." else address
}

private fun shareToWeChat(
    context: android.content.Context,
    orderInfo: OrderInfo,
    shareUrl: String,
    isMoments: Boolean,
    scope: kotlinx.coroutines.CoroutineScope
) {
    val originCity = extractCityFromAddress(orderInfo.pickupAddress)
    val destCity = extractCityFromAddress(orderInfo.deliveryAddress)

    val shareInfo = ShareInfo(
        title = "📦 ${originCity} → ${destCity} 货物实时位置",
        description = "🚚 货物正在运输中，点击查看实时位置、地图追踪、预计到达时间",
        shareUrl = shareUrl,
        thumbnailUrl = "${ServerConfig.baseUrl}api/v1/public/share-image/${shareUrl.substringAfterLast("/")}",
        pickupCity = originCity,
        deliveryCity = destCity,
        status = orderInfo.status
    )

    val wechatManager = WechatShareManager(context)

    // When WeChat is missing, the user is told and sent to the system chooser, and the early
    // return stops the coroutine from being launched.
    if (!wechatManager.isAppInstalled()) {
        Toast.makeText(context, "未检测到微信，使用系统分享", Toast.LENGTH_SHORT).show()
        shareToOther(context, orderInfo, shareUrl)
        return
    }

    // The scope comes from rememberCoroutineScope, so this work is cancelled if the sheet leaves
    // composition. The share call runs on IO, and the result is handled back on Main, where Toast
    // and startActivity are called.
    scope.launch {
        val result = withContext(Dispatchers.IO) {
            wechatManager.share(shareInfo, isMoments)
        }
        withContext(Dispatchers.Main) {
            when (result) {
                is ShareResult.Error -> {
                    Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                    shareToOther(context, orderInfo, shareUrl)
                }
                is ShareResult.Success -> {}
            }
        }
    }
}

private fun shareViaSms(context: android.content.Context, orderInfo: OrderInfo, shareUrl: String) {
    val smsContent = "【快运通】您的货物正在运输中，点击查看实时位置：$shareUrl"
    try {
        // A "sms:" URI with no number opens the messaging app's composer, and the sms_body extra
        // pre-fills the message text.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = android.net.Uri.parse("sms:")
            putExtra("sms_body", smsContent)
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        Toast.makeText(context, "无法打开短信应用", Toast.LENGTH_SHORT).show()
    }
}

private fun shareToOther(context: android.content.Context, orderInfo: OrderInfo, shareUrl: String) {
    // trimIndent strips the shared indentation and keeps the blank line before the link.
    val shareText = """
        【快运通-货物跟踪】
        发货地：${orderInfo.pickupAddress}
        收货地：${orderInfo.deliveryAddress}

        点击查看实时位置：$shareUrl
    """.trimIndent()
    try {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "查看货物运输状态")
            putExtra(Intent.EXTRA_TEXT, shareText)
        }
        // Wrapping the intent in createChooser shows the app picker every time, even if the user
        // has set a default app for text.
        context.startActivity(Intent.createChooser(shareIntent, "分享订单跟踪"))
    } catch (e: Exception) {
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show()
    }
}

// endregion
