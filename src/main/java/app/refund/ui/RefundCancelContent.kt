/*
 * Holds fixed composable lambdas that a cancellation dialog places into its button and card slots.
 * Each lambda's receiver decides where it fits: the RowScope one goes into a button's content row,
 * and the ColumnScope ones go into column-based card content. None takes parameters or holds
 * state, so every text and color is fixed here and looks the same wherever it is used.
 */
package app.refund.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Content slots used by the order cancellation dialog.
object RefundCancelContent {

    /**
     * The RowScope receiver lets this be passed directly as button content. The 18dp icon, an 8dp
     * spacer and the semibold label are laid out side by side in the caller's row.
     */
    val keepOrderButton: @Composable RowScope.() -> Unit = {
        val modifier = Modifier
        Icon(imageVector = Icons.Outlined.CheckCircle, contentDescription = null, modifier = modifier.size(18.dp))
        Spacer(modifier.width(8.dp))
        Text(text = "保留订单", fontWeight = FontWeight.SemiBold)
    }

    /**
     * Informational card body. Its icon and text colors are fixed Color literals rather than
     * MaterialTheme values, so its look does not change with the theme, unlike cancelWarningCard.
     */
    val refundNoticeCard: @Composable ColumnScope.() -> Unit = {
        val modifier = Modifier
        Row(
            modifier = modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null,
                modifier = modifier.size(24.dp),
                tint = Color(4294951175L)
            )
            Column {
                Text(
                    text = "温馨提示",
                    color = Color(4285353025L),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                )
                // A 4dp gap separates the heading from the body text; cancelWarningCard uses the
                // same spacing.
                Spacer(modifier.height(4.dp))
                Text(
                    text = "如果超过2小时未收到退款，请联系客服处理。我们将全程跟踪您的退款进度。",
                    color = Color(4285353025L),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    /**
     * Warning card body. All colors come from MaterialTheme: the error color tints both the 20dp
     * icon and the heading, and onSurfaceVariant colors the body. Alignment.Top is also Row's
     * default, and it keeps the icon level with the heading when the body wraps to several lines.
     */
    val cancelWarningCard: @Composable ColumnScope.() -> Unit = {
        val modifier = Modifier
        Row(
            modifier = modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = null,
                modifier = modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.error
            )
            Column {
                Text(
                    text = "操作不可撤销",
                    color = MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(modifier.height(4.dp))
                Text(
                    text = "取消后订单状态将无法恢复，退款将自动处理。",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
