/*
 * Holds ready-made icon and label slots for address screens as composable lambdas kept in object
 * properties, so every caller gets the same instance to pass into components that take content
 * slots. Colors are read from MaterialTheme when a slot composes, so they follow whichever theme
 * is active where it is used.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object AddressActionButtons {
  /**
   * Red error-tinted close icon that screen readers announce as "clear"; 6dp padding on each side
   * of the 20dp glyph gives a 32dp slot.
   */
  val clearButton: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Close,
      contentDescription = "清除",
      modifier = Modifier.padding(6.dp).size(20.dp),
      tint = MaterialTheme.colorScheme.error,
    )
  }

  val closeButton: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Close,
      contentDescription = "关闭",
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  val iconSlot: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.LocalShipping,
      contentDescription = null,
      modifier = Modifier.padding(8.dp).size(20.dp),
      tint = MaterialTheme.colorScheme.primary,
    )
  }

  /**
   * The RowScope receiver means this can only be called inside Row-scoped content, such as a
   * button body.
   */
  val confirmButton: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Filled.CheckCircle,
      contentDescription = null,
      modifier = Modifier.size(20.dp),
    )
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(6.dp))
    Text(
      text = "确认",
      fontWeight = FontWeight.SemiBold,
      style = MaterialTheme.typography.titleSmall,
    )
  }
}
