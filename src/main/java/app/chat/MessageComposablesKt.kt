/*
 * Renders one chat message as a Compose row. MessageItem picks the side from message.isFromSelf,
 * puts an avatar on the outer edge, and passes the callbacks down unchanged to MessageContent.
 * MessageContent branches on the message type: text, image, and payment-request each get their own
 * card, and any other type is shown as text. The image and payment cards read loosely typed values
 * from message.extraData and fall back when keys are missing or of the wrong type. The payment
 * card merges the caller's orderPaymentStatus with the message's own flags to decide whether it is
 * paid, and only then builds PaymentScreenArgs for onPaymentClick.
 */
package app.chat

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import config.ServerConfig
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.sydetor.customer.domain.model.ChatMessage
import com.sydetor.customer.domain.model.MessageType
import com.sydetor.customer.ui.payment.OrderDetailsForPayment
import com.sydetor.customer.ui.payment.PaymentScreenArgs
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Shows a 200dp square image card. It loads the thumbnail when one is given and the full url
 * otherwise, but a click always reports the full url, so the viewer opens the original rather than
 * the thumbnail.
 */
@Composable
private fun ImageMessageContent(
    url: String,
    thumbnail: String?,
    isFromSelf: Boolean,
    onImageClick: (String) -> Unit
) {
    // This runs on every recomposition, not only on the first load, so the log can repeat for the
    // same image.
    Log.d("ImageMessageContent", "Loading image: url=$url, thumbnail=$thumbnail")
    Card(
        modifier = Modifier
            .clickable {
                Log.d("ImageMessageContent", "Image clicked: $url")
                onImageClick(url)
            },
        shape = RoundedCornerShape(16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // 使用缩略图或原图
        val context = LocalContext.current
        // Memory and disk caching are both enabled, so scrolling back to an image reuses the
        // cached copy. Crop fills the square and trims whatever does not fit.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(thumbnail ?: url)
                .crossfade(true)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .listener(ImageLoadListener())
                .build(),
            contentDescription = "聊天图片",
            modifier = Modifier
                .size(200.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Chooses the card for message.messageType. orderPaymentStatus and onPaymentClick are used only by
 * the payment branch. Any type that is not matched is shown as plain text built from
 * message.content.
 */
@Composable
private fun MessageContent(
    message: ChatMessage,
    isFromSelf: Boolean,
    onImageClick: (String) -> Unit,
    onPaymentClick: (PaymentScreenArgs) -> Unit = {},
    orderPaymentStatus: String? = null
) {
    when (message.messageType) {
        MessageType.TEXT -> {
            TextMessageContent(message.content, isFromSelf)
        }
        MessageType.IMAGE -> {
            // 从extraData中提取图片URL
            Log.d("MessageItem", "Processing IMAGE message: id=${message.id}, extraData=${message.extraData}")

            // Picks the URL in this order: the first element of image_urls, then url, then
            // content. For example, {"image_urls": ["a.jpg","b.jpg"]} gives "a.jpg". If image_urls
            // is present but is not a List or is empty, content is used and url is never
            // consulted.
            val imageUrl = when {
                message.extraData?.get("image_urls") != null -> {
                    val imageUrls = message.extraData["image_urls"] as? List<*>
                    val firstUrl = imageUrls?.firstOrNull()?.toString() ?: message.content
                    Log.d("MessageItem", "Found image_urls array: $imageUrls, using: $firstUrl")
                    firstUrl
                }
                message.extraData?.get("url") != null -> {
                    // A url value that is not a String falls back to content.
                    val singleUrl = message.extraData["url"] as? String ?: message.content
                    Log.d("MessageItem", "Found single url: $singleUrl")
                    singleUrl
                }
                else -> {
                    Log.d("MessageItem", "No URL in extraData, using content: ${message.content}")
                    message.content
                }
            }
            Log.d("MessageItem", "Final imageUrl for display: $imageUrl")
            // Only a String thumbnail_url counts. Any other value leaves thumbnail null, so the
            // full image is loaded.
            val thumbnail = message.extraData?.get("thumbnail_url") as? String
            ImageMessageContent(
                url = imageUrl,
                thumbnail = thumbnail,
                isFromSelf = isFromSelf,
                onImageClick = onImageClick
            )
        }
        MessageType.PAYMENT_REQUEST -> {
            PaymentRequestMessageContent(
                message = message,
                isFromSelf = isFromSelf,
                onPaymentClick = onPaymentClick,
                orderPaymentStatus = orderPaymentStatus
            )
        }
        else -> TextMessageContent(message.content, isFromSelf)
    }
}

/**
 * Draws a payment-request card. It derives the order id, amount, and paid state from extraData
 * plus orderPaymentStatus, shows the matching texts, and offers a pay button that is enabled only
 * while canPay holds.
 */
@Composable
private fun PaymentRequestMessageContent(
    message: ChatMessage,
    isFromSelf: Boolean,
    onPaymentClick: (PaymentScreenArgs) -> Unit = {},
    orderPaymentStatus: String? = null
) {
    val context = LocalContext.current
    val extra = message.extraData

    // order_id may be a number or a string. A number is truncated through toLong, so 123.0 becomes
    // "123". A missing key or any other type gives "", which makes canPay false.
    val orderId = when (val rawOrderId = extra?.get("order_id")) {
        is Number -> rawOrderId.toLong().toString()
        is String -> rawOrderId
        else -> ""
    }

    // A numeric string parses, so "12.5" becomes 12.5. Unparseable text or a missing key gives
    // null, which hides the amount line and makes the pay tap show a toast.
    val amount = when (val rawAmount = extra?.get("amount")) {
        is Number -> rawAmount.toDouble()
        is String -> rawAmount.toDoubleOrNull()
        else -> null
    }

    val orderNumber = message.extraData?.get("order_number")?.toString()
    val expiresAt = message.extraData?.get("expires_at")?.toString()
    val title = message.extraData?.get("title")?.toString() ?: "请尽快完成支付"
    // Blank content becomes null, so no description line is shown and the payment description
    // falls back to title.
    val desc = message.content.ifBlank { null }

    // The status is lowercased with Locale.ROOT so the comparison does not depend on
    // locale-specific case rules; "SUCCESS" matches "success".
    val paymentStatus = message.extraData
        ?.get("payment_status")
        ?.toString()
        ?.lowercase(Locale.ROOT)

    // is_paid is kept raw. Only Boolean true or the exact string "true" mark the order paid, so
    // "True" or 1 do not.
    val isPaidFlag = message.extraData?.get("is_paid")

    val normalizedOrderStatus = orderPaymentStatus?.lowercase(Locale.ROOT)

    // Any one source is enough to mark the order paid. For example, orderPaymentStatus "PAID"
    // counts even when extraData says "pending". The caller's status can only add paid, never
    // remove it.
    val isPaid =
        normalizedOrderStatus == "paid" ||
                paymentStatus == "paid" ||
                paymentStatus == "success" ||
                isPaidFlag == true ||
                isPaidFlag == "true"

    // 只有订单号存在且尚未支付时才能发起支付
    val canPay = orderId.isNotBlank() && !isPaid

    // The paid state takes precedence over the sender side, so a paid card looks the same
    // whichever side sent it.
    val containerColor = when {
        isPaid -> MaterialTheme.colorScheme.tertiaryContainer
        isFromSelf -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.surfaceVariant
    }
    val contentColor = when {
        isPaid -> MaterialTheme.colorScheme.onTertiaryContainer
        isFromSelf -> MaterialTheme.colorScheme.onPrimary
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }

    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = if (isPaid) "✓ 订单已支付" else title,
                color = contentColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )

            // Uses %.2f with the default locale, so 12.5 shows as 12.50 and the decimal separator
            // follows the device locale.
            amount?.let {
                Text(
                    text = if (isPaid) {
                        "已支付金额：¥" + String.format("%.2f", it)
                    } else {
                        "需支付金额：¥" + String.format("%.2f", it)
                    },
                    color = contentColor,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            orderNumber?.let {
                Text(
                    text = "订单号：$it",
                    color = contentColor,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // The description and, below it, the expiry are hidden once the order is paid.
            if (desc != null && desc.isNotBlank() && !isPaid) {
                Text(
                    text = desc,
                    color = contentColor,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            if (!isPaid) {
                expiresAt?.let {
                    Text(
                        text = "支付链接有效期：$it",
                        color = contentColor.copy(alpha = 0.8f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // The disabled colours apply when paid because canPay is then false, which disables
            // the button.
            val buttonColors = if (isPaid) {
                ButtonDefaults.buttonColors(
                    disabledContainerColor = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.5f),
                    disabledContentColor = MaterialTheme.colorScheme.onTertiary.copy(alpha = 0.7f)
                )
            } else {
                ButtonDefaults.buttonColors()
            }

            Button(
                onClick = {
                    when {
                        isPaid -> {
                            Toast.makeText(context, "该订单已支付完成，无需重复支付", Toast.LENGTH_SHORT).show()
                        }
                        !canPay -> {
                            Toast.makeText(context, "订单信息缺失，无法发起支付", Toast.LENGTH_SHORT).show()
                        }
                        // The button is enabled when an order id is present even if amount is
                        // null, so a tap on such a card ends here with a toast.
                        amount == null -> {
                            Toast.makeText(context, "缺少支付金额，无法发起支付", Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            try {
                                Log.d("PaymentRequest", "点击立即支付，跳转到支付页面: orderId=$orderId")

                                // OrderDetailsForPayment is built positionally, so the argument
                                // order must match its constructor. Blank strings and numbers that
                                // are not positive become null, and fee_type defaults to a fixed
                                // label. extraData is non-null here because a non-blank orderId
                                // can only come from it.
                                val orderDetails = message.extraData?.let { details ->
                                    OrderDetailsForPayment(
                                        (details["cargo_name"] as? String)?.takeIf { it.isNotBlank() },
                                        (details["weight"] as? Number)?.toDouble()?.takeIf { it > 0.0 },
                                        (details["volume"] as? Number)?.toDouble()?.takeIf { it > 0.0 },
                                        (details["pickup_address"] as? String)?.takeIf { it.isNotBlank() },
                                        (details["delivery_address"] as? String)?.takeIf { it.isNotBlank() },
                                        (details["sender_name"] as? String)?.takeIf { it.isNotBlank() },
                                        (details["sender_phone"] as? String)?.takeIf { it.isNotBlank() },
                                        (details["receiver_name"] as? String)?.takeIf { it.isNotBlank() },
                                        (details["receiver_phone"] as? String)?.takeIf { it.isNotBlank() },
                                        (details["distance"] as? Number)?.toDouble()?.takeIf { it > 0.0 },
                                        (details["fee_type"] as? String)?.takeIf { it.isNotBlank() } ?: "运费"
                                    )
                                }

                                // orderNumber falls back to orderId and description falls back to
                                // title. The source value marks the request as coming from the
                                // chat.
                                onPaymentClick(
                                    PaymentScreenArgs(
                                        orderId = orderId,
                                        orderNumber = orderNumber ?: orderId,
                                        amount = amount,
                                        description = desc ?: title,
                                        source = "chat_message",
                                        orderDetails = orderDetails
                                    )
                                )
                            } catch (e: Exception) {
                                // An exception from building the arguments or from onPaymentClick
                                // is logged and shown as a long toast instead of propagating.
                                Log.e("PaymentRequest", "发起支付失败: ${e.message}")
                                Toast.makeText(context, "无法打开支付页面，请稍后重试", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = canPay,
                colors = buttonColors
            ) {
                // The label follows isPaid only. A card with no order id shows the unpaid label on
                // a disabled button.
                Text(text = if (isPaid) "已支付" else "立即支付")
            }
        }
    }
}

/**
 * A text bubble whose corner on the sender's side is a sharper 4dp: bottom-end for own messages
 * and bottom-start for others, which forms a tail toward the avatar.
 */
@Composable
private fun TextMessageContent(content: String, isFromSelf: Boolean) {
    val containerColor = if (isFromSelf) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.surfaceVariant
    }
    Card(
        shape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomEnd = if (isFromSelf) 4.dp else 16.dp,
            bottomStart = if (isFromSelf) 16.dp else 4.dp
        ),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Text(
            text = content,
            modifier = Modifier.padding(12.dp),
            color = if (isFromSelf) {
                MaterialTheme.colorScheme.onPrimary
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
            style = MaterialTheme.typography.bodyMedium
        )
    }
}


/**
 * Draws a 32dp circular avatar. A remote image is loaded only for the other party when a non-blank
 * avatarUrl is given. Every other case shows a tinted person icon on a side-specific background.
 */
@Composable
private fun UserAvatar(
    isFromSelf: Boolean,
    avatarUrl: String? = null,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    Box(
        modifier = modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(
                if (isFromSelf) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.secondaryContainer
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        if (!isFromSelf && !avatarUrl.isNullOrBlank()) {

            // 相对路径拼接服务器地址
            val url = if (avatarUrl.startsWith("http")) {
                avatarUrl
            } else {
                // A relative path is joined to ServerConfig.baseUrl with exactly one slash. A base
                // ending in a slash with "img/a.png", or the same base with "/img/a.png", both
                // give base + "/img/a.png". The "http" prefix check also matches https URLs.
                ServerConfig.baseUrl.trimEnd('/') +
                        (if (avatarUrl.startsWith("/")) avatarUrl else "/$avatarUrl")
            }

            // No cache policy is set here, so the image loader's defaults apply, unlike the image
            // message card.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(url)
                    .crossfade(true)
                    .build(),
                contentDescription = "头像",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Icon(
                imageVector = Icons.Default.Person,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (isFromSelf) {
                    MaterialTheme.colorScheme.onPrimary
                } else {
                    MaterialTheme.colorScheme.onSecondaryContainer
                }
            )
        }
    }
}

/**
 * Lays out one message row. Own messages are aligned to the end with the avatar on the right, and
 * others to the start with the avatar on the left. The content column is capped at 280dp and the
 * send time is shown under the bubble.
 */
@Composable
fun MessageItem(
    message: ChatMessage,
    onImageClick: (String) -> Unit = {},
    onPaymentClick: (PaymentScreenArgs) -> Unit = {},
    orderPaymentStatus: String? = null,
    avatarUrl: String? = null,
    modifier: Modifier = Modifier
) {
    val isFromSelf = message.isFromSelf

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = if (isFromSelf) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 左侧头像
        if (!isFromSelf) {
            // The row aligns its children to the top, but the avatar overrides this to sit at the
            // bottom, level with the timestamp.
            UserAvatar(
                isFromSelf = false,
                avatarUrl = avatarUrl,
                modifier = Modifier.align(Alignment.Bottom)
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

        // The width cap keeps long text from stretching across the row. horizontalAlignment places
        // the timestamp under the bubble's outer edge.
        Column(
            modifier = Modifier.widthIn(max = 280.dp),
            horizontalAlignment = if (isFromSelf) Alignment.End else Alignment.Start
        ) {
            MessageContent(
                message = message,
                isFromSelf = isFromSelf,
                onImageClick = onImageClick,
                onPaymentClick = onPaymentClick,
                orderPaymentStatus = orderPaymentStatus
            )

            Spacer(modifier = Modifier.height(4.dp))
            // HH:mm gives a 24-hour time such as 14:05, with no date.
            Text(
                text = message.sentAt.format(DateTimeFormatter.ofPattern("HH:mm")),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // 右侧头像
        if (isFromSelf) {
            Spacer(modifier = Modifier.width(8.dp))
            // The own avatar is always given a null url, so it always shows the icon.
            UserAvatar(
                isFromSelf = true,
                avatarUrl = null,
                modifier = Modifier.align(Alignment.Bottom)
            )
        }
    }
}
