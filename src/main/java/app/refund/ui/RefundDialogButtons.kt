/*
 * Supplies fixed content for a refund notice: two text-only button labels and a card that sets a
 * bell icon beside a title and a message. Colours are fixed ARGB values rather than theme colours,
 * while text sizes come from the MaterialTheme typography. So only the sizes follow the theme.
 */
package app.refund.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object RefundDialogButtons {

    /**
     * This label is text only, so it takes its colour and style from whatever button it is placed
     * in.
     */
    @JvmField
    val gotItButton: @Composable RowScope.() -> Unit = {
        Text("知道了")
    }

    @JvmField
    val viewDetailsButton: @Composable RowScope.() -> Unit = {
        Text("查看详情")
    }

    @JvmField
    val refundNoticeCard: @Composable ColumnScope.() -> Unit = {
        val modifier = Modifier
        // Row: the bell icon next to the text column
        Row(modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null description keeps the icon out of accessibility output, and its fixed tint
            // does not change with the theme.
            Icon(Icons.Default.Notifications, contentDescription = null, modifier = modifier.size(20.dp), tint = Color(4294940672L))

            // Column: title and message
            Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // The title keeps the shared title style but sets its own colour and font weight on
                // top of it.
                Text("退款提醒", color = Color(4293284096L), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                // The message is hard-coded here, so any change to its wording must be made in
                // this string.
                Text("退款将在1小时内原路返回到您的支付宝账户，请注意查收。",
                    color = Color(4285353025L), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
