package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.address.AddressUiHelpers

/**
 * Fixed composable slots for the address form. Each is a lambda value, so callers pass it straight
 * into a content parameter without wrapping it.
 */
object AddressActionButtons {
  /**
   * clearButton and closeButton draw the same vector. Only padding, size, tint and the spoken
   * description differ.
   */
  val clearButton: @Composable () -> Unit = {
    Icon(
      imageVector = R.B_2.a(),
      contentDescription = "清除",
      modifier = Modifier.padding(6.dp).size(20.dp),
      tint = AddressUiHelpers.themeSurfaceColor(MaterialTheme),
    )
  }

  val closeButton: @Composable () -> Unit = {
    Icon(
      imageVector = R.B_2.a(),
      contentDescription = "关闭",
      tint = MaterialTheme.colorScheme.H(),
    )
  }

  /**
   * A null description makes accessibility services skip this icon as decorative.
   */
  val iconSlot: @Composable () -> Unit = {
    Icon(
      imageVector = R.z0_2.a(),
      contentDescription = null,
      modifier = Modifier.padding(8.dp).size(20.dp),
      tint = AddressUiHelpers.themeBackgroundColor(MaterialTheme),
    )
  }

  /**
   * The RowScope receiver lets this fill a Row-based button slot. The 6dp spacer separates icon
   * and label.
   */
  val confirmButton: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = R.y_2.a(),
      contentDescription = null,
      modifier = Modifier.size(20.dp),
    )
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(6.dp))
    Text(
      text = "确认",
      fontWeight = W0.E_2.e(),
      style = androidx.fragment.app.d_2.y(MaterialTheme),
    )
  }
}
