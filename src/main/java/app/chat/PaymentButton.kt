/*
 * Supplies the inner content of a payment button as a RowScope extension, so it can only be called
 * inside a Row-based slot such as a button's content lambda. The label depends on whether payment
 * is done.
 */
package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Button content: an icon followed by the paid / pay-now label.
@Composable
internal fun RowScope.PaymentButton(isPaid: Boolean) {
  // The description is null because the text beside the icon already tells what the button means.
  Icon(imageVector = Icons.Default.Payment, contentDescription = null)
  Spacer(modifier = Modifier.width(8.dp))
  // isPaid true gives the paid label; false gives the pay-now prompt.
  Text(text = if (isPaid) "已支付" else "立即支付")
}
