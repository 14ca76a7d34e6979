/*
 * Builds the small pieces of a selected-address bar: a check-and-text badge, a centered edit icon,
 * and a circular tinted surface that wraps that icon. The surface takes editAddressLabel as its
 * content, so both render together as one control.
 */
package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.SelectedColor

object SelectedAddressBar {
  /**
   * Icon and text share SelectedColor, so they always match. The explicit 10sp takes
   * precedence over the font size in the title style.
   */
  val selectedCountLabel: @Composable () -> Unit = {
    androidx.compose.foundation.layout.Row(
      modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // A 12dp check followed by a 4dp gap; with the 6dp horizontal padding, the text starts 22dp
      // from the badge edge.
      Icon(
        imageVector = Icons.Filled.Check,
        contentDescription = null,
        modifier = Modifier.size(12.dp),
        tint = SelectedColor,
      )
      androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(4.dp))
      Text(
        text = "已选择",
        color = SelectedColor,
        fontSize = 10.sp,
        style = MaterialTheme.typography.labelSmall,
      )
    }
  }

  /**
   * Fills whatever size the caller gives and centers an 18dp icon in it. This must stay declared
   * above dividerLine, because object properties initialize top to bottom and dividerLine reads it
   * during its own initialization; if it were moved below, dividerLine would receive null content.
   */
  val editAddressLabel: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.Center,
    ) {
      Icon(
        imageVector = Icons.Filled.Edit,
        contentDescription = "编辑地址",
        modifier = Modifier.size(18.dp),
        tint = MaterialTheme.colorScheme.primary,
      )
    }
  }

  // Circular tinted background holding the edit icon
  val dividerLine: @Composable () -> Unit = {
    Surface(
      modifier = Modifier.fillMaxSize(),
      shape = CircleShape,
      color = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
      content = editAddressLabel,
    )
  }
}
