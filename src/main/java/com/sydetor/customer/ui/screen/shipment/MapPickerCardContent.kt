/*
 * Builds the map-picking card: a header row with a bold title and a close button, a divider, then
 * a MapPickerDialog below them. The dialog starts at the given location, or at 0.0, 0.0 when none
 * is given. Its selection callback first reports the picked coordinates and address through
 * onLocationPicked, then calls onConfirm, so picking a point closes the card just as the close
 * button does. That combined lambda is remembered with both callbacks as keys, so the same
 * instance is reused across recompositions until either callback changes.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.component.MapPickerDialog

internal class MapPickerCardContent(private val location: Pair<Double, Double>?,
    private val onLocationPicked: (Double, Double, String)->Unit, private val onConfirm: ()->Unit) {
  @Composable
  public operator fun invoke(scope: ColumnScope): Unit {
    Column {
      Row(modifier = Modifier.fillMaxWidth().padding(16.dp),
          horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(text = "在地图上选择位置", fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium)
        // The close button calls the same onConfirm that runs after a pick, so both paths dismiss
        // the card in the same way.
        IconButton(onClick = onConfirm, content = ShipmentScreenLambdas.CloseButton)
      }
      HorizontalDivider()
      // A null location falls back to 0.0 for both axes, while Pair(31.2, 121.5) starts the map at
      // latitude 31.2 and longitude 121.5.
      var lat: Double = location?.first ?: 0.0
      var lng: Double = location?.second ?: 0.0
      // Report the picked location, then close the picker.
      val onLocationSelected: (Double, Double, String)->Unit = remember(onLocationPicked, onConfirm) {
        { pickedLat: Double, pickedLng: Double, address: String ->
          onLocationPicked(pickedLat, pickedLng, address)
          onConfirm()
        }
      }
      // weight(1f) gives the map all the height left in the Column after the header row and the
      // divider.
      MapPickerDialog(initialLat = lat, initialLng = lng,
          onLocationSelected = onLocationSelected,
          modifier = Modifier.weight(1f))
    }
  }
}
