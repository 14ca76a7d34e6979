/*
 * Groups one pickup address, a list of delivery addresses, cargo and service type into a single
 * request to create a shipment.
 */
package com.sydetor.customer.data.model

import java.math.BigDecimal

/**
 * Every field after serviceType has a default, so callers may leave them out.
 */
data class CreateShipmentRequest(
    val pickupAddress: AddressWithContact,
    val deliveryAddresses: List<AddressWithContact>,
    val cargoInfo: CargoInfo,
    val serviceType: ServiceType,
    val scheduledTime: String? = null,
    val specialRequirements: String? = null,
    // 价格协商相关字段
    val allowNegotiation: Boolean = false,
    val expectedPrice: BigDecimal? = null
)
