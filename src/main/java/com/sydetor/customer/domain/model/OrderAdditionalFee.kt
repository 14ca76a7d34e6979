/*
 * Holds one extra charge added to an order, with who added it, how it was reviewed, whether it was
 * paid and whether it was settled; optional fields default to null and the evidence list defaults
 * to empty.
 */
package com.sydetor.customer.domain.model

/**
 * Review, payment and settlement are tracked separately, in status, paymentStatus and isSettled.
 */
data class OrderAdditionalFee(
    val id: Long,
    val orderId: String,
    val orderNumber: String,
    val feeType: AdditionalFeeType,
    val feeName: String,
    val feeAmount: Double,
    val feeDescription: String? = null,
    val status: AdditionalFeeStatus,
    val paymentStatus: AdditionalFeePaymentStatus,
    val paymentTime: String? = null,
    val addedByType: AdditionalFeeActorType,
    val addedById: Long? = null,
    val addedByName: String? = null,
    val addedAt: String,
    val reviewedById: Long? = null,
    val reviewedByName: String? = null,
    val reviewedAt: String? = null,
    val reviewNote: String? = null,
    val evidenceImageUrls: List<String> = emptyList(),
    val isSettled: Boolean = false,
    val settledAt: String? = null,
    val paymentTransactionId: String? = null
)
