/*
 * Shows the chosen unloading time window in one row with clear and choose buttons, and shows the
 * time picker dialog while the form state asks for it. The row reads ShipmentFormState, and every
 * change goes through CreateShipmentViewModel, which owns the window and the picker flag.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppColors

/** 卸货时间段：已选的起止时间（未选为不指定），经 [TimePickerDialog] 选择，可清除。 */
@Composable
internal fun DeliveryScheduleContent(state: ShipmentFormState, viewModel: CreateShipmentViewModel) {
    val end = state.scheduledDeliveryEndTime
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // With no end time the row reads 不指定 even if a start exists; otherwise listOfNotNull drops
        // a missing start, so the row shows start 至 end, or only the end.
        Text(
            if (end == null) "不指定" else listOfNotNull(state.scheduledDeliveryStartTime, end).joinToString(" 至 ") { localTimeText(it) },
            Modifier.weight(1f),
            color = AppColors.textSecondary,
        )
        if (end != null) TextButton(onClick = viewModel::clearScheduledDeliveryTime) { Text("清除") }
        TextButton(onClick = viewModel::toggleDeliveryTimePicker) { Text("选择") }
    }
    if (state.showDeliveryTimePicker) {
        TimePickerDialog(onDismiss = viewModel::toggleDeliveryTimePicker) { start, end -> viewModel.setScheduledDeliveryTimeWindow(start, end) }
    }
}
