package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.sydetor.customer.ui.address.AddressUiHelpers

object SelectedAddressBar {
  /**
   * Icon and text share AppColors.selectedColor, so they always match. The explicit 10sp takes
   * precedence over the font size in the title style.
   */
  val selectedCountLabel: @Composable () -> Unit = {
    androidx.compose.foundation.layout.Row(
      modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Icon(
        imageVector = R.x_2.a(),
        contentDescription = null,
        modifier = Modifier.size(12.dp),
        tint = AppColors.selectedColor,
      )
      // A 4dp gap between the 12dp icon and the label.
      androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(4.dp))
      Text(
        text = "已选择",
        color = AppColors.selectedColor,
        fontSize = 10.sp,
        style = AddressUiHelpers.themeTitleStyle(MaterialTheme),
      )
    }
  }

  /**
   * The Box fills its parent and centers the 18dp icon, so the icon stays centered whatever size
   * the parent gives.
   */
  val editAddressLabel: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.Center,
    ) {
      // Only this icon carries a description, and the wrapping Box adds none, so this is what
      // screen readers announce.
      Icon(
        imageVector = R.U_2.a(),
        contentDescription = "编辑地址",
        modifier = Modifier.size(18.dp),
        tint = AddressUiHelpers.themeBackgroundColor(MaterialTheme),
      )
    }
  }

  // Circular tinted background holding the edit icon
  val dividerLine: @Composable () -> Unit = {
    Surface(
      modifier = Modifier.fillMaxSize(),
      shape = CircleShape,
      color = MaterialTheme.colorScheme.M().copy(alpha = 0.1f),
      content = editAddressLabel,
    )
  }
}
