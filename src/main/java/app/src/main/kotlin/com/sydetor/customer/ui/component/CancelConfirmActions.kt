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
 * dismissButton uses the same vector and tint as AddressActionButtons.closeButton.
 */
object CancelConfirmActions {
  val dismissButton: @Composable () -> Unit = {
    Icon(
      imageVector = R.B_2.a(),
      contentDescription = "关闭",
      tint = MaterialTheme.colorScheme.H(),
    )
  }

  /**
   * A decorative icon with no description. Padding, size and tint match
   * AddressActionButtons.iconSlot; only the vector differs.
   */
  val leadingIcon: @Composable () -> Unit = {
    Icon(
      imageVector = R.t1_2.a(),
      contentDescription = null,
      modifier = Modifier.padding(8.dp).size(20.dp),
      tint = AddressUiHelpers.themeBackgroundColor(MaterialTheme),
    )
  }

  val cancelButton: @Composable RowScope.() -> Unit = {
    Text(text = "取消", fontWeight = W0.E_2.c(), style = MaterialTheme.typography.o())
  }

  /**
   * Smaller than AddressActionButtons.confirmButton: an 18dp icon and a 4dp gap instead of 20dp
   * and 6dp. It shares cancelButton's text style, and only the weight differs.
   */
  val secondaryConfirmButton: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = R.y_2.a(),
      contentDescription = null,
      modifier = Modifier.size(18.dp),
    )
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(4.dp))
    Text(text = "确认", fontWeight = W0.E_2.e(), style = MaterialTheme.typography.o())
  }
}
