/*
 * Shows a small read-only summary of an AddressPickerUiState: a muted label, then one line each
 * for province, city, district and street. Each region line prints the selected Region's name or,
 * when that selection is null, a fixed placeholder string, so the card always renders four lines
 * whatever has been resolved so far.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ParsedAddressCardContent(private val addressState: AddressPickerUiState) {
  @Composable
  public operator fun invoke(scope: ColumnScope): Unit {
    Column(modifier = Modifier.padding(12.dp)) {
      Text(text = "解析后的地址", color = MaterialTheme.colorScheme.outline,
          style = MaterialTheme.typography.labelMedium)
      // When selectedProvince is null the placeholder is shown in place of a name, and the city
      // and district lines below follow the same rule.
      val provinceName: String = addressState.selectedProvince?.name ?: "未解析"
      Text(text = "省份: " + provinceName, style = MaterialTheme.typography.bodySmall)

      val cityName: String = addressState.selectedCity?.name ?: "未解析"
      Text(text = "城市: " + cityName, style = MaterialTheme.typography.bodySmall)

      val districtName: String = addressState.selectedDistrict?.name ?: "未解析"
      Text(text = "区县: " + districtName, style = MaterialTheme.typography.bodySmall)

      // streetAddress is concatenated with no fallback, so an empty street leaves only the label
      // prefix on this line.
      Text(text = "街道: " + addressState.streetAddress, style = MaterialTheme.typography.bodySmall)
    }
  }
}
