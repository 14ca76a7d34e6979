/*
 * Supplies icon and label slots for a cancel/confirm pair as shared composable lambdas, laid out
 * like AddressActionButtons but with a home icon and a smaller 18dp check with a 4dp gap. The two
 * RowScope slots can only run inside a Row-scoped content block, such as a button body.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight

object CancelConfirmActions {
  /**
   * Same neutral close icon as AddressActionButtons.closeButton, which screen readers announce as
   * "close".
   */
  val dismissButton: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Close,
      contentDescription = "关闭",
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  /**
   * Decorative only, because the null contentDescription keeps screen readers from announcing it;
   * 8dp padding around the 20dp glyph gives a 36dp slot.
   */
  val leadingIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Home,
      contentDescription = null,
      modifier = Modifier.padding(8.dp).size(20.dp),
      tint = MaterialTheme.colorScheme.primary,
    )
  }

  val cancelButton: @Composable RowScope.() -> Unit = {
    Text(text = "取消", fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
  }

  val secondaryConfirmButton: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Filled.CheckCircle,
      contentDescription = null,
      modifier = Modifier.size(18.dp),
    )
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(4.dp))
    Text(text = "确认", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
  }
}
