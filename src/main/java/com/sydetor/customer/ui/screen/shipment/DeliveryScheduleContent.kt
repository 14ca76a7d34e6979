package com.sydetor.customer.ui.screen.shipment

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppColors

/** 卸货时间段：已选的起止时间，未选时为不指定。 */
@Composable
internal fun DeliveryScheduleContent(state: ShipmentFormState, viewModel: CreateShipmentViewModel) {
    val start = state.scheduledDeliveryStartTime
    val end = state.scheduledDeliveryEndTime
    Text(if (end == null) "不指定" else listOfNotNull(start, end).joinToString(" 至 "), color = AppColors.textSecondary)
}
