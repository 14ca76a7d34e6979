/*
 * Builds the pricing-error dialog shown when a price quote fails: a server error code is mapped to
 * an ErrorType, and that type alone selects the icon, tint, title and list of suggested fixes.
 * PricingErrorDialog does the mapping, then passes the type to SolutionCard, which draws one
 * SolutionItem per entry returned by getSolutions. The caller owns all state: it decides
 * visibility, supplies the message text, and handles close, retry and the optional contact action.
 * Only entries marked clickable receive the contact callback, so passing null for onContact hides
 * every contact button.
 */
package com.sydetor.customer.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.CallSplit
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.EditLocation
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material.icons.outlined.LocationOff
import androidx.compose.material.icons.outlined.MonitorWeight
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Scale
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.material.icons.outlined.SwapHoriz
import androidx.compose.material.icons.outlined.Wifi
import androidx.compose.material.icons.outlined.WifiOff
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * 计价错误组件
 *
 * 提供具体的错误类型和解决方案
 */

/** 计价错误的类别，由服务端错误码得出。 */
enum class ErrorType { REGION_NOT_SUPPORTED, WEIGHT_EXCEEDED, SERVICE_NOT_AVAILABLE, NETWORK_ERROR, UNKNOWN }

/**
 * Gives each ErrorType a fixed tint for the large dialog icon; the when is exhaustive over the
 * enum, so adding a type forces a new branch here and in the lookups below.
 */
private fun getErrorTypeColor(errorType: ErrorType): Color = when (errorType) {
    ErrorType.REGION_NOT_SUPPORTED -> Color(0xFFFF7043)
    ErrorType.WEIGHT_EXCEEDED -> Color(0xFFFFB300)
    ErrorType.SERVICE_NOT_AVAILABLE -> Color(0xFF7E57C2)
    ErrorType.NETWORK_ERROR -> Color(0xFF5C6BC0)
    ErrorType.UNKNOWN -> Color(0xFF78909C)
}

/**
 * Picks the header icon for the dialog; it is paired with the tint above on the same Icon.
 */
private fun getErrorTypeIcon(errorType: ErrorType): ImageVector = when (errorType) {
    ErrorType.REGION_NOT_SUPPORTED -> Icons.Outlined.LocationOff
    ErrorType.WEIGHT_EXCEEDED -> Icons.Outlined.Scale
    ErrorType.SERVICE_NOT_AVAILABLE -> Icons.Outlined.Block
    ErrorType.NETWORK_ERROR -> Icons.Outlined.WifiOff
    ErrorType.UNKNOWN -> Icons.Outlined.ErrorOutline
}

/**
 * Title line shown above the caller's message; the message itself is never replaced, only headed
 * by this fixed title.
 */
private fun getErrorTypeTitle(errorType: ErrorType): String = when (errorType) {
    ErrorType.REGION_NOT_SUPPORTED -> "服务区域暂未覆盖"
    ErrorType.WEIGHT_EXCEEDED -> "货物重量超出范围"
    ErrorType.SERVICE_NOT_AVAILABLE -> "服务类型暂不可用"
    ErrorType.NETWORK_ERROR -> "网络连接异常"
    ErrorType.UNKNOWN -> "价格计算遇到问题"
}

/**
 * Private alias used by the WEIGHT_EXCEEDED solution list, so that entry shows the MonitorWeight
 * glyph rather than the Scale glyph used in the dialog header for the same type.
 */
private val Icons.Outlined.ScaleOutlined: ImageVector
    get() = Icons.Outlined.MonitorWeight

/**
 * Draws one suggestion row: a small primary-tinted icon beside the text and, only when onClick is
 * non-null, a compact contact button under the text. The row itself takes no clicks; the button is
 * the only click target.
 */
@Composable
private fun SolutionItem(
    icon: ImageVector,
    text: String,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (onClick != null) {
                    // Clipping is applied only in the clickable case; it bounds drawing to rounded
                    // corners but adds no click handling.
                    Modifier.clip(RoundedCornerShape(8.dp))
                } else Modifier
            ),
        verticalAlignment = Alignment.Top
    ) {
        // Decorative icon, so contentDescription is null and screen readers read only the text.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary
        )

        Spacer(modifier = Modifier.width(8.dp))

        // The Column keeps the optional button under the text rather than beside the icon.
        Column {
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                lineHeight = 20.sp,
                style = MaterialTheme.typography.bodyMedium
            )

            // Null means the entry is informational; SolutionCard passes a non-null lambda only
            // for clickable entries when the caller supplied onContact.
            if (onClick != null) {
                // Zero content padding and a 32dp height keep the button flush with the start of
                // the text and shorter than a default TextButton.
                TextButton(
                    onClick = onClick,
                    modifier = Modifier.height(32.dp),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Text(text = "联系客服")
                }
            }
        }
    }
}

/**
 * 按错误类型获取解决方案
 */
private fun getSolutions(errorType: ErrorType): List<Solution> = when (errorType) {
    // Every list ends with one clickable support entry; the entries before it are plain advice.
    // Lists have three entries except UNKNOWN, which has two.
    ErrorType.REGION_NOT_SUPPORTED -> listOf(
        Solution(
            text = "确认发货地址是否在服务范围内",
            icon = Icons.Outlined.CheckCircle,
            isClickable = false
        ),
        Solution(
            text = "尝试修改发货地址到邻近的主要城市",
            icon = Icons.Outlined.EditLocation,
            isClickable = false
        ),
        Solution(
            text = "联系客服了解该区域的服务开通计划",
            icon = Icons.Outlined.SupportAgent,
            isClickable = true
        )
    )

    // The first entry uses ScaleOutlined, which resolves to the MonitorWeight icon.
    ErrorType.WEIGHT_EXCEEDED -> listOf(
        Solution(
            text = "减少单次发货的货物重量",
            icon = Icons.Outlined.ScaleOutlined,
            isClickable = false
        ),
        Solution(
            text = "考虑将货物分多次发运",
            icon = Icons.Outlined.CallSplit,
            isClickable = false
        ),
        Solution(
            text = "联系客服申请大宗货物专线报价",
            icon = Icons.Outlined.SupportAgent,
            isClickable = true
        )
    )

    ErrorType.SERVICE_NOT_AVAILABLE -> listOf(
        Solution(
            text = "尝试切换其他服务类型",
            icon = Icons.Outlined.SwapHoriz,
            isClickable = false
        ),
        Solution(
            text = "选择预约配送可能有更多选择",
            icon = Icons.Outlined.Schedule,
            isClickable = false
        ),
        Solution(
            text = "联系客服获取定制化物流方案",
            icon = Icons.Outlined.SupportAgent,
            isClickable = true
        )
    )

    ErrorType.NETWORK_ERROR -> listOf(
        Solution(
            text = "检查网络连接是否正常",
            icon = Icons.Outlined.Wifi,
            isClickable = false
        ),
        Solution(
            text = "稍后重试价格计算",
            icon = Icons.Outlined.Refresh,
            isClickable = false
        ),
        Solution(
            text = "如持续出现问题请联系客服",
            icon = Icons.Outlined.SupportAgent,
            isClickable = true
        )
    )

    // Fallback for any unrecognised or null code, so it keeps only generic retry and support
    // entries.
    ErrorType.UNKNOWN -> listOf(
        Solution(
            text = "请稍后重新尝试计算价格",
            icon = Icons.Outlined.Refresh,
            isClickable = false
        ),
        Solution(
            text = "如问题持续存在，请联系客服获取帮助",
            icon = Icons.Outlined.SupportAgent,
            isClickable = true
        )
    )
}

/**
 * 解决方案卡片
 */
@Composable
private fun SolutionCard(
    errorType: ErrorType,
    onContact: (() -> Unit)?
) {
    // Builds a new small list on each recomposition. For example, WEIGHT_EXCEEDED yields three
    // entries; only the third has isClickable true, so it alone gets onContact and, if onContact
    // is non-null, shows a contact button.
    val solutions = getSolutions(errorType)

    // Half-alpha surfaceVariant lets the card read as a tinted panel inside the dialog surface.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        ),
        shape = RoundedCornerShape(16.dp)
    ) {
        // spacedBy(12dp) spaces the header row and each solution row evenly, so the rows need no
        // spacers of their own.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // 标题
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The lightbulb tint is a fixed colour, independent of the error type and the
                // theme.
                Icon(
                    imageVector = Icons.Outlined.Lightbulb,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color(0xFFFFB300)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "解决方案",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // 解决方案列表
            solutions.forEach { solution ->
                SolutionItem(
                    icon = solution.icon,
                    text = solution.text,
                    onClick = if (solution.isClickable) onContact else null
                )
            }
        }
    }
}

/**
 * 计价错误对话框
 */
@Composable
fun PricingErrorDialog(
    visible: Boolean,
    errorMessage: String,
    errorCode: String? = null,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onContact: (() -> Unit)? = null
): Unit {
    val context = LocalContext.current

    // Maps server codes to ErrorType. PRICING_REGION_NOT_SUPPORTED and PRICING_NOT_AVAILABLE both
    // land on REGION_NOT_SUPPORTED; a null errorCode or any other string falls to UNKNOWN.
    // Example: "PRICING_WEIGHT_EXCEEDED" gives WEIGHT_EXCEEDED, so the dialog shows the Scale
    // icon, the weight title and three weight suggestions.
    val errorType = when (errorCode) {
        "PRICING_REGION_NOT_SUPPORTED" -> ErrorType.REGION_NOT_SUPPORTED
        "PRICING_SERVICE_NOT_SUPPORTED" -> ErrorType.SERVICE_NOT_AVAILABLE
        "PRICING_WEIGHT_EXCEEDED" -> ErrorType.WEIGHT_EXCEEDED
        "PRICING_NOT_AVAILABLE" -> ErrorType.REGION_NOT_SUPPORTED
        else -> ErrorType.UNKNOWN
    }

    // Enter runs a 300ms fade plus a scale from 0.9; exit runs in 200ms. The Dialog stays composed
    // while the exit transition plays and leaves composition when it ends, so the caller only
    // needs to flip visible to false.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(300)) +
                scaleIn(animationSpec = tween(300), initialScale = 0.9f),
        exit = fadeOut(animationSpec = tween(200)) +
                scaleOut(animationSpec = tween(200), targetScale = 0.9f)
    ) {
        // Back press and outside taps both call onDismiss; the dialog does not hide itself, so
        // onDismiss must set visible to false or the dialog stays open.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
        ) {
            // fillMaxWidth fills the width the dialog window allows, not the full screen.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                color = MaterialTheme.colorScheme.surface
            ) {
                Column(
                    modifier = Modifier.padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Icon and tint both come from errorType, so they always match.
                    Icon(
                        imageVector = getErrorTypeIcon(errorType),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = getErrorTypeColor(errorType)
                    )
                    Text(
                        text = getErrorTypeTitle(errorType),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    // errorMessage is shown verbatim and centred; an empty string still occupies a
                    // line in the spaced column.
                    Text(
                        text = errorMessage,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    // onContact is forwarded unchanged; SolutionCard decides for each entry
                    // whether to use it.
                    SolutionCard(errorType = errorType, onContact = onContact)

                    // Equal weights give each button half the row, minus the 12dp gap.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Close uses the same onDismiss as back press and outside taps.
                        OutlinedButton(
                            onClick = onDismiss,
                            modifier = Modifier.weight(1f)
                        ) {
                            Text(text = "关闭")
                        }
                        // Retry only calls onRetry; it does not dismiss, so the caller decides
                        // whether the dialog stays visible while pricing reruns.
                        Button(
                            onClick = onRetry,
                            modifier = Modifier.weight(1f)
                        ) {
                            Text(text = "重试")
                        }
                    }
                }
            }
        }
    }
}
