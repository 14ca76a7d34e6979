package app.api

import app.imagecompress.ApiResult
import com.sydetor.customer.data.remote.dto.CreateOrderRequestDto
import com.sydetor.customer.domain.model.shipment.OrderIntentCreationResult
import com.sydetor.customer.domain.model.shipment.OrderIntentStatus
import com.sydetor.customer.domain.model.shipment.ShipmentOrder

/**
 * Shipment orders and order intents (an intent turns into an order once it is paid).
 */
interface ShipmentRepository {
    suspend fun createShipment(orderDetails: CreateOrderRequestDto?): ApiResult<ShipmentOrder>

    suspend fun createOrderIntent(request: CreateOrderRequestDto): ApiResult<OrderIntentCreationResult>

    suspend fun getOrderIntentStatus(intentId: Long): ApiResult<OrderIntentStatus>
}
