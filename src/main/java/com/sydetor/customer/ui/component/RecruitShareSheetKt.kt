/*
 * Shows a bottom sheet that asks the backend for a recruiting share link for one order, then lets
 * the customer pass that link on by WeChat, SMS or the system share chooser. The composable keeps
 * the link, a loading flag and an error message as remembered state. A LaunchedEffect keyed on
 * orderId starts the request, and the four share buttons stay dimmed and ignore taps until a link
 * exists. Each button calls a top-level helper that builds its own message from the price and
 * addresses. The WeChat helper falls back to the system chooser when WeChat is missing or its
 * share call returns an error.
 */
package com.sydetor.customer.ui.component

import config.ServerConfig
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydetor.customer.data.remote.api.CustomerApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wechat.WeChatShareContent
import wechat.WeChatShareManager
import app.share.ShareResult as WeChatShareResult

/**
 * Callers pass both the order fields to display and the API service used to fetch the link.
 * onDismiss is the only way out, because the sheet holds no visibility state of its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareOrderRecruitSheet(
    orderId: String,
    orderNumber: String,
    pickupAddress: String,
    deliveryAddress: String,
    price: Double,
    customerApiService: CustomerApiService,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // This scope is tied to the sheet's composition, so the link request and any WeChat share
    // launched from it are cancelled when the sheet leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val clipboardManager = LocalClipboardManager.current

    // ==================== 状态定义 ====================
    var isGenerating by remember { mutableStateOf(false) }
    // A null value means no usable link yet. It gates all four share buttons and the URL branch of
    // the status card.
    var shareUrl by remember { mutableStateOf<String?>(null) }
    var downloadPageUrl by remember { mutableStateOf<String?>(null) }
    // When this is non-null, the status card shows it with a retry button. Each new attempt clears
    // it before the request starts.
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // 呼吸脉冲动画
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    // This scale goes from 1.0 to 1.05 and back over 1000 ms each way, forever, and is applied
    // only to the price text.
    val pulseScale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.05f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = EaseInOut),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse"
    )

    // ==================== 生成分享链接 ====================
    fun generateShareLink() {
        // Each call starts a new coroutine. The state writes stay on the scope's dispatcher, and
        // only the API call below is moved to the IO dispatcher.
        coroutineScope.launch {
            isGenerating = true
            errorMessage = null
            try {
                val response = withContext(Dispatchers.IO) {
                    customerApiService.generateRecruitShareLink(orderId)
                }
                // A response counts as success only if it is an HTTP 2xx and the body's code field
                // equals the string "0". Any other HTTP status or code goes to the else branch.
                if (response.isSuccessful && response.body()?.code == "0") {
                    val data = response.body()?.data
                    shareUrl = data?.shareUrl
                    downloadPageUrl = data?.downloadPage
                    // A successful response without a shareUrl is still treated as a failure, so
                    // the retry button appears instead of an empty status card.
                    if (shareUrl == null) {
                        errorMessage = "生成分享链接失败"
                    }
                } else {
                    // The server's own message is preferred. The generic text is used when the
                    // body or its message is missing.
                    errorMessage = response.body()?.message ?: "生成分享链接失败"
                }
            } catch (e: Exception) {
                // Any exception from the call or from reading the body is reported with the same
                // network message.
                errorMessage = "网络异常，请稍后重试"
            } finally {
                // The loading flag is cleared in finally, so the spinner never sticks after an
                // exception.
                isGenerating = false
            }
        }
    }

    // ==================== 自动生成分享链接 ====================
    LaunchedEffect(orderId) {
        // This runs on first composition and again whenever orderId changes. A blank id skips the
        // request, which leaves the buttons disabled and the status card empty. The null check
        // skips a new fetch while a link is already held.
        if (orderId.isNotBlank() && shareUrl == null) {
            generateShareLink()
        }
    }

    // The dismiss request is forwarded unchanged. Removing the sheet is up to the caller.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
        containerColor = Color.White,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp)
        ) {

            // ==================== 标题 ====================
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This is the header badge: a 48 dp rounded square with a two-colour gradient and
                // a white truck icon.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(
                            Brush.linearGradient(
                                listOf(Color(0xFFFF6B6B), Color(0xFFFF9F43))
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Filled.LocalShipping,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = Color.White
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                Column {
                    Text(
                        "招募司机接单",
                        color = Color(0xFF1A1A1A),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        "分享订单到微信群，让司机看到并接单",
                        color = Color(0xFF6B7280),
                        fontSize = 13.sp
                    )
                }
            }

            // ==================== 订单信息卡片 ====================
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8F0)),
                border = BorderStroke(1.dp, Color(0xFFFFE0B2))
            ) {
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    // Positive prices get two decimals, for example 12.5 becomes "¥12.50". Zero or
                    // negative prices show the negotiable label. The text pulses through
                    // pulseScale.
                    Text(
                        text = if (price > 0) "¥${"%.2f".format(price)}" else "面议",
                        modifier = Modifier.scale(pulseScale),
                        color = Color(0xFFFF6B6B),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        "$pickupAddress → $deliveryAddress",
                        color = Color(0xFF374151),
                        fontSize = 14.sp
                    )
                }
            }

            // ==================== 分享选项按钮 ====================
            Text(
                "选择分享方式",
                modifier = Modifier.padding(bottom = 12.dp),
                color = Color(0xFF374151),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            // The four buttons share the row evenly. Each is enabled only while shareUrl is
            // non-null.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // 微信好友
                RecruitShareOptionButtonWithDrawable(
                    iconRes = 2131165390,
                    label = "微信好友",
                    color = Color(0xFF07C160),
                    enabled = shareUrl != null
                ) {
                    // The handler re-reads shareUrl through let because it is a delegated state
                    // var that cannot be smart-cast. WeChat gets city names cut out of the
                    // addresses, not the full addresses, and toTimeline is false.
                    shareUrl?.let {
                        shareRecruitToWeChat(
                            context,
                            it,
                            extractCityFromAddress(pickupAddress),
                            extractCityFromAddress(deliveryAddress),
                            price,
                            false,
                            coroutineScope
                        )
                    }
                }

                // 微信群
                RecruitShareOptionButtonWithDrawable(
                    iconRes = 2131165388,
                    label = "微信群",
                    color = Color(0xFF07C160),
                    enabled = shareUrl != null
                ) {
                    // This passes the same arguments as the friend button, toTimeline included.
                    shareUrl?.let {
                        shareRecruitToWeChat(
                            context,
                            it,
                            extractCityFromAddress(pickupAddress),
                            extractCityFromAddress(deliveryAddress),
                            price,
                            false,
                            coroutineScope
                        )
                    }
                }

                // 短信
                RecruitShareOptionButton(
                    icon = Icons.Filled.Sms,
                    label = "短信",
                    color = Color(0xFF3B82F6),
                    enabled = shareUrl != null
                ) {
                    shareUrl?.let {
                        // SMS uses the full pickup and delivery addresses, not the extracted city
                        // names.
                        shareRecruitViaSms(context, it, price, pickupAddress, deliveryAddress)
                    }
                }

                // 更多（系统分享）
                RecruitShareOptionButton(
                    icon = Icons.Filled.MoreHoriz,
                    label = "更多",
                    color = Color(0xFF6B7280),
                    enabled = shareUrl != null
                ) {
                    shareUrl?.let {
                        // The system chooser also gets the full addresses.
                        shareRecruitToOther(context, it, price, pickupAddress, deliveryAddress)
                    }
                }
            }

            // ==================== 链接状态 ====================
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF8FAFC))
            ) {
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    // The state values are copied into locals so the when branches can smart-cast
                    // them to non-null.
                    val currentError = errorMessage
                    val currentUrl = shareUrl
                    // Branch order sets priority: loading beats error, and error beats URL. With
                    // none of them true, as for a blank orderId, the card shows nothing.
                    when {
                        isGenerating -> {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(20.dp),
                                    strokeWidth = 2.dp
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Text("正在生成分享链接...", fontSize = 14.sp, color = Color(0xFF6B7280))
                            }
                        }

                        currentError != null -> {
                            Text(currentError, fontSize = 14.sp, color = Color(0xFFFF6B6B))
                            // Retry calls the same generator, which clears the error and shows the
                            // spinner first.
                            TextButton(onClick = { generateShareLink() }, content = ShareLinkComponents.retryButtonComponent)
                        }

                        currentUrl != null -> {
                            // Only the display is cut to one line. The copy button still copies
                            // the whole URL.
                            Text(currentUrl, fontSize = 12.sp, color = Color(0xFF6B7280), maxLines = 1)
                            TextButton(onClick = {
                                clipboardManager.setText(AnnotatedString(currentUrl))
                                Toast.makeText(context, "链接已复制", Toast.LENGTH_SHORT).show()
                            }, content = ShareLinkComponents.copyLinkButtonComponent)
                        }
                    }
                }
            }

            // 底部提示
            Spacer(modifier = Modifier.height(16.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = Color(0xFFF0F8FF)
            ) {
                Text(
                    "司机点击链接即可查看订单详情并接单",
                    modifier = Modifier.padding(12.dp),
                    fontSize = 12.sp,
                    color = Color(0xFF3B82F6)
                )
            }
        }
    }
}

/**
 * This is a circular share button with a tinted vector icon. When disabled, it is drawn at 50%
 * alpha and clickable ignores taps. The label doubles as the icon's content description.
 */
@Composable
private fun RecruitShareOptionButton(
    icon: ImageVector,
    label: String,
    color: Color,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .alpha(if (enabled) 1.0f else 0.5f)
            .clickable(enabled = enabled, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(color),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = label,
                modifier = Modifier.size(26.dp),
                tint = Color.White
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            label,
            color = Color(0xFF374151),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * This matches the vector version but draws an untinted drawable resource at 32 dp instead of a
 * tinted 26 dp icon.
 */
@Composable
private fun RecruitShareOptionButtonWithDrawable(
    iconRes: Int,
    label: String,
    color: Color,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .alpha(if (enabled) 1.0f else 0.5f)
            .clickable(enabled = enabled, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(color),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = label,
                modifier = Modifier.size(32.dp)
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            label,
            color = Color(0xFF374151),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

// 从地址中截取城市名，如 "某某省某某市..." -> "某某市"
private fun extractCityFromAddress(address: String): String {
    // Blank input returns the unknown-place label instead of an empty title segment.
    if (address.isBlank()) return "未知"
    // Only the first city marker counts. It must sit after index 0, so an address starting with
    // the marker falls through to the truncation below.
    val cityIndex = address.indexOf("市")
    if (cityIndex > 0) {
        // This searches backwards from the city marker for a province marker and starts after it.
        // For example, "广东省深圳市南山区" gives cityIndex 5 and provinceIndex 2, so substring(3, 6) is
        // "深圳市". With no province marker, the slice starts at 0.
        val provinceIndex = address.lastIndexOf("省", cityIndex)
        val city = address.substring(if (provinceIndex >= 0) provinceIndex + 1 else 0, cityIndex + 1)
        // The city part is capped at 6 characters, with no ellipsis.
        return if (city.length > 6) city.take(6) else city
    }
    // Without a city marker, an address longer than 15 characters becomes its first 15 characters
    // plus "...". A 20-character address yields 18 characters.
    return if (address.length > 15) address.take(15) + "..." else address
}

// ==================== 短信分享 ====================
private fun shareRecruitViaSms(
    context: Context,
    shareUrl: String,
    price: Double,
    pickup: String,
    delivery: String
) {
    // The price text follows the same rule as the sheet: two decimals when positive, the
    // negotiable label otherwise.
    val priceText = if (price > 0) "¥${"%.2f".format(price)}" else "面议"
    // The body lines start at column 0, so trimIndent only drops the blank first and last lines.
    val smsBody = """
【安行速达-货运订单招司机】
💰 运费：$priceText
📍 $pickup → $delivery

点击查看详情并下载司机端接单：$shareUrl
    """.trimIndent()

    try {
        // ACTION_VIEW with an "sms:" URI and no number opens a messaging app with the body
        // prefilled in the sms_body extra. The user picks the recipient.
        val sendIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("sms:")
            putExtra("sms_body", smsBody)
        }
        // If no app handles the intent, startActivity throws, and the catch shows a toast instead.
        context.startActivity(sendIntent)
    } catch (e: Exception) {
        Toast.makeText(context, "无法打开短信应用", Toast.LENGTH_SHORT).show()
    }
}

// ==================== 微信分享 ====================
private fun shareRecruitToWeChat(
    context: Context,
    shareUrl: String,
    pickup: String,
    delivery: String,
    price: Double,
    toTimeline: Boolean,
    coroutineScope: CoroutineScope
) {
    val priceText = if (price > 0) "¥${"%.2f".format(price)}" else "面议"
    // The title combines the formatted price with the two extracted city names.
    val shareTitle = "\uD83D\uDCB0 $priceText | $pickup → $delivery 货运订单招司机"

    // 封面图URL（从服务器生成）
    val coverImageUrl = "${ServerConfig.baseUrl}api/v1/public/order-share-image/" +
            shareUrl.substringAfterLast("/")

    val shareDescription = "\uD83D\uDE9A 点击查看订单详情，下载司机端APP即可接单赚钱！"

    // The arguments are positional: title, description, link, cover URL, pickup, delivery, and the
    // literal status string "pending".
    val shareContent = WeChatShareContent(
        shareTitle,
        shareDescription,
        shareUrl,
        coverImageUrl,
        pickup,
        delivery,
        "pending"
    )
    // A new manager is created for every share call, so nothing is carried over between shares.
    val shareManager = WeChatShareManager(context)

    // 未安装微信时退回系统分享
    if (!shareManager.isWeChatInstalled()) {
        Toast.makeText(context, "未检测到微信，使用系统分享", Toast.LENGTH_SHORT).show()
        shareRecruitToOther(context, shareUrl, price, pickup, delivery)
        return
    }

    // The launch uses the sheet's scope, so closing the sheet mid-share cancels the coroutine
    // before the result is handled.
    coroutineScope.launch {
        val result = withContext(Dispatchers.IO) {
            // The share call runs off the main thread, with the timeline flag passed straight
            // through.
            shareManager.shareWebPage(shareContent, toTimeline)
        }
        // The code switches back to Main because Toast and startActivity inside the fallback must
        // run on the UI thread.
        withContext(Dispatchers.Main) {
            when (result) {
                is WeChatShareResult.Success -> Unit
                is WeChatShareResult.Error -> {
                    // On error, the manager's message is shown first. The system chooser then
                    // opens with the same link, so the user still has a way to share.
                    Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                    shareRecruitToOther(context, shareUrl, price, pickup, delivery)
                }
            }
        }
    }
}

// ==================== 其他分享方式 ====================
private fun shareRecruitToOther(
    context: Context,
    shareUrl: String,
    price: Double,
    pickup: String,
    delivery: String
) {
    // This builds a longer plain-text message than the SMS one, with separate pickup and delivery
    // lines and the URL last.
    val priceText = if (price > 0) "¥${"%.2f".format(price)}" else "面议"
    val shareText = """
【安行速达-货运订单招司机】

💰 运费：$priceText

📍 发货地：$pickup
📍 收货地：$delivery

🚚 点击查看订单详情，下载司机端APP即可接单赚钱！

$shareUrl
    """.trimIndent()

    try {
        // The subject extra only shows up in targets that use it, such as mail apps. The text
        // extra carries the full message.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "货运订单招司机 - 安行速达")
            putExtra(Intent.EXTRA_TEXT, shareText)
        }
        // createChooser shows the picker every time, even if the user has set a default app for
        // text sharing.
        context.startActivity(Intent.createChooser(intent, "分享订单招募"))
    } catch (e: Exception) {
        // A failure to start the chooser is reported with a short toast. Nothing is retried.
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show()
    }
}
