/*
 * Holds three reusable row contents for buttons, each an icon, a spacer and a fixed Chinese label.
 * They are exposed as fields so callers can pass them straight into a button.
 */
package app.refund.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object RefundButtons {

    /**
     * This is the larger contact-service content: an 18 dp phone icon and an 8 dp gap, against 16
     * dp and 4 dp in the variant below.
     */
    @JvmField
    val contactServiceLargeButton: @Composable RowScope.() -> Unit = {
        val modifier = Modifier
        Icon(Icons.Default.Phone, null, modifier.size(18.dp))
        Spacer(modifier.width(8.dp))
        Text("联系客服")
    }

    @JvmField
    val contactServiceButton: @Composable RowScope.() -> Unit = {
        val modifier = Modifier
        Icon(Icons.Default.Phone, null, modifier.size(16.dp))
        Spacer(modifier.width(4.dp))
        Text("联系客服")
    }

    /**
     * The icon's null description leaves the label text as the only content read out by
     * accessibility services.
     */
    @JvmField
    val refundDetailButton: @Composable RowScope.() -> Unit = {
        val modifier = Modifier
        Icon(Icons.Default.Info, null, modifier.size(16.dp))
        Spacer(modifier.width(4.dp))
        Text("退款详情")
    }
}
