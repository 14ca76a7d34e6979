package com.sydetor.customer.data.remote.dto

import com.sydetor.customer.domain.model.AdditionalFeeActorType
import com.sydetor.customer.domain.model.AdditionalFeePaymentStatus
import com.sydetor.customer.domain.model.AdditionalFeeStatus
import com.sydetor.customer.domain.model.AdditionalFeeTemplate
import com.sydetor.customer.domain.model.AdditionalFeeType
import com.sydetor.customer.domain.model.CreateAdditionalFeeRequest
import com.sydetor.customer.domain.model.OrderAdditionalFee
import com.sydetor.customer.domain.model.OrderAdditionalFeeList
import com.sydetor.customer.domain.model.OrderAdditionalFeeSummary

/**
 * Builds the outgoing payload by rewriting only the fee type; every other field is copied
 * unchanged.
 */
fun CreateAdditionalFeeRequest.toDto(): CreateAdditionalFeeRequestDto {
    return CreateAdditionalFeeRequestDto(
        feeType = if (feeType == AdditionalFeeType.UNKNOWN || feeType == AdditionalFeeType.OTHER) {
            AdditionalFeeType.CUSTOM
        } else {
            feeType
        }.rawValue,
        feeName = feeName,
        feeAmount = feeAmount,
        feeDescription = feeDescription,
        evidenceImageUrls = evidenceImageUrls
    )
}

/**
 * Splits the response into a summary, built from the order-level fields with the order id turned
 * into a string, and the mapped fees; a null fees list yields an empty list.
 */
fun OrderAdditionalFeeListDto.toDomainModel(): OrderAdditionalFeeList {
    return OrderAdditionalFeeList(
        summary = OrderAdditionalFeeSummary(
            orderId = orderId.toString(),
            orderNumber = orderNumber,
            totalAmount = totalAdditionalFees,
            feeCount = feesCount
        ),
        fees = fees.orEmpty().map { it.toDomainModel() }
    )
}

fun OrderAdditionalFeeDto.toDomainModel(): OrderAdditionalFee {
    return OrderAdditionalFee(
        id = id,
        orderId = orderId.toString(),
        orderNumber = orderNumber,
        feeType = AdditionalFeeType.fromRaw(feeType),
        feeName = feeName,
        feeAmount = feeAmount,
        feeDescription = feeDescription,
        status = AdditionalFeeStatus.fromRaw(status),
        paymentStatus = AdditionalFeePaymentStatus.fromRaw(paymentStatus),
        paymentTime = paymentTime,
        addedByType = AdditionalFeeActorType.fromRaw(addedByType),
        addedById = addedById,
        addedByName = addedByName,
        addedAt = addedAt,
        reviewedById = reviewedById,
        reviewedByName = reviewedByName,
        reviewedAt = reviewedAt,
        reviewNote = reviewNote,
        evidenceImageUrls = evidenceImageUrls.orEmpty(),
        isSettled = isSettled,
        settledAt = settledAt,
        paymentTransactionId = paymentTransactionId
    )
}

fun AdditionalFeeTemplateDto.toDomainModel(): AdditionalFeeTemplate {
    return AdditionalFeeTemplate(
        id = id,
        templateCode = templateCode,
        templateName = templateName,
        feeType = AdditionalFeeType.fromRaw(feeType),
        defaultAmount = defaultAmount,
        description = description,
        sortOrder = sortOrder,
        isActive = isActive
    )
}
