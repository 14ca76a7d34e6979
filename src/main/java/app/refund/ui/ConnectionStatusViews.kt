/*
 * Renders a ConnectionState as a small dot, as an icon-and-label pill, or as a banner card.
 * ConnectionStatusIndicator maps each state to a color, icon and label, then passes them to
 * ConnectionDot in compact mode or to AnimatedIcon plus Text otherwise; CONNECTING and
 * RECONNECTING switch on animation in both paths. AnimatedIcon chooses its animation from the icon
 * itself: Refresh spins and Sync pulses in scale. ConnectionStatusBanner appears only for
 * DISCONNECTED and RECONNECTING, and it shows a retry button only when the state is disconnected
 * and a callback is given.
 */
package app.refund.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.service.ConnectionState

// ============================================================
// 连接状态视图 - 连接状态指示器和动画图标
// ============================================================

@Composable
private fun AnimatedIcon(
    icon: ImageVector,
    tint: Color,
    rotating: Boolean,
    modifier: Modifier = Modifier
) {
    // Refresh icon rotates, Sync icon pulses, everything else stays static
    val animatedValue: State<Float> = if (rotating && icon == Icons.Default.Refresh) {
        // One full turn every 1000 ms with linear easing and Restart; the jump from 360 back to 0
        // lands on the same orientation, so the spin looks continuous.
        rememberInfiniteTransition(label = "icon_rotation")
            .animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "rotation"
            )
    } else if (rotating && icon == Icons.Default.Sync) {
        // Scale moves from 0.8 to 1.2 over 1000 ms and then back because of Reverse, so one full
        // pulse takes 2000 ms.
        rememberInfiniteTransition(label = "icon_pulse")
            .animateFloat(
                initialValue = 0.8f,
                targetValue = 1.2f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1000),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "pulse"
            )
    } else {
        // A constant state gives all three branches the same State<Float> type. Because each
        // branch calls different remembered APIs, switching between branches drops the running
        // transition, and it restarts from its initial value when animation resumes.
        remember { mutableFloatStateOf(if (rotating) 0f else 1f) }
    }
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = modifier.then(
            if (icon == Icons.Default.Refresh && rotating) {
                // These checks repeat the ones above, so animatedValue is applied only in the two
                // cases where it is animated.
                Modifier.rotate(animatedValue.value)
            } else if (icon == Icons.Default.Sync && rotating) {
                Modifier.scale(animatedValue.value)
            } else {
                Modifier
            }
        ),
        tint = tint
    )
}

/**
 * Draws an 8 dp filled circle whose scale state swings between 0.8 and 1.2 every 800 ms each way
 * when pulse is true.
 */
@Composable
private fun ConnectionDot(
    color: Color,
    pulse: Boolean,
    modifier: Modifier = Modifier
) {
    // The non-pulsing branch supplies a fixed 1f state, so both branches share the State<Float>
    // type.
    val scale: State<Float> = if (pulse) {
        val infiniteTransition = rememberInfiniteTransition(label = "dot_scale")
        infiniteTransition.animateFloat(
            initialValue = 0.8f,
            targetValue = 1.2f,
            animationSpec = infiniteRepeatable(
                animation = tween(800),
                repeatMode = RepeatMode.Reverse
            ),
            label = "scale"
        )
    } else {
        remember { mutableFloatStateOf(1f) }
    }
    Box(
        modifier = modifier
            .size(8.dp)
            .background(color, CircleShape)
            .then(if (pulse) Modifier.scale(scale.value) else Modifier)
    )
}

@Composable
fun ConnectionStatusIndicator(
    connectionState: ConnectionState,
    modifier: Modifier = Modifier,
    showText: Boolean = true,
    compact: Boolean = false
) {
    // Each state maps to a color, icon and label, and CONNECTING and RECONNECTING share one color.
    // For example, RECONNECTING yields the Refresh icon, and in full mode AnimatedIcon spins it.
    val (color, icon, text) = when (connectionState) {
        ConnectionState.CONNECTED -> {
            val c = Color(0xFF4CAF50)
            Triple(c, Icons.Default.Check, "已连接")
        }
        ConnectionState.CONNECTING -> {
            val c = Color(0xFFFF9800)
            Triple(c, Icons.Default.Sync, "连接中")
        }
        ConnectionState.RECONNECTING -> {
            val c = Color(0xFFFF9800)
            Triple(c, Icons.Default.Refresh, "重连中")
        }
        ConnectionState.DISCONNECTED -> {
            val c = Color(0xFF9E9E9E)
            Triple(c, Icons.Default.Close, "未连接")
        }
        else -> {
            val c = Color(0xFF9E9E9E)
            Triple(c, Icons.Default.Close, "未知状态")
        }
    }

    // Compact mode drops both the icon and the label and shows only the colored dot.
    if (compact) {
        ConnectionDot(
            color = color,
            pulse = listOf(ConnectionState.CONNECTING, ConnectionState.RECONNECTING).contains(connectionState),
            modifier = modifier
        )
    } else {
        // The pill background is the state color at 0.1 alpha inside a 12 dp rounded clip, so the
        // tint follows the state.
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(12.dp))
                .background(color.copy(alpha = 0.1f))
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // rotating is true for CONNECTING and RECONNECTING, which pulses Sync and spins
            // Refresh respectively; the Check and Close icons stay still.
            AnimatedIcon(
                icon = icon,
                tint = color,
                rotating = listOf(ConnectionState.CONNECTING, ConnectionState.RECONNECTING).contains(connectionState),
                modifier = Modifier.size(16.dp)
            )
            // With showText false, only the icon remains inside the tinted pill.
            if (showText) {
                Text(
                    text = text,
                    color = color,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

@Composable
fun ConnectionStatusBanner(
    connectionState: ConnectionState,
    onRetry: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // CONNECTED, CONNECTING and any other state return here before anything is composed.
    val shouldShow = listOf(ConnectionState.DISCONNECTED, ConnectionState.RECONNECTING).contains(connectionState)
    if (!shouldShow) return

    // The else branch cannot be reached after the early return, but the when expression must be
    // exhaustive to destructure into bgColor and message.
    val (bgColor, message) = when (connectionState) {
        ConnectionState.RECONNECTING -> {
            val bg = Color(0xFFFFF3E0)
            Pair(bg, "正在重新连接中，请稍候...")
        }
        ConnectionState.DISCONNECTED -> {
            val bg = Color(0xFFEEEEEE)
            Pair(bg, "网络连接已断开，部分功能可能受限")
        }
        else -> Pair(Color.Transparent, "")
    }
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = bgColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the message all remaining width, so the retry button sits at the
            // end of the row.
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall
            )
            // The retry button needs both a callback and the DISCONNECTED state; during
            // RECONNECTING the banner shows only the message.
            if (onRetry != null && connectionState == ConnectionState.DISCONNECTED) {
                IconButton(onClick = onRetry) {
                    Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                }
            }
        }
    }
}
