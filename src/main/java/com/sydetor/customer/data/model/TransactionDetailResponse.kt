package com.sydetor.customer.data.model

import java.util.Date

/**
 * 交易明细响应
 * @param id 交易ID
 * @param transactionNo 交易流水号
 * @param type 交易类型
 * @param typeName 交易类型名称
 * @param amount 交易金额
 * @param balanceBefore 交易前余额
 * @param balanceAfter 交易后余额
 * @param referenceType 关联类型
 * @param referenceId 关联ID
 * @param referenceInfo 关联信息描述
 * @param orderNo 关联的订单号
 * @param description 交易描述
 * @param paymentMethod 支付方式
 * @param fee 手续费
 * @param status 交易状态
 * @param statusName 状态名称
 * @param remark 备注
 * @param createdAt 创建时间
 * @param createdAtStr 创建时间字符串
 */
data class TransactionDetailResponse(
    val id: Long,
    val transactionNo: String,
    val type: String,
    val typeName: String,
    val amount: Double,
    val balanceBefore: Double,
    val balanceAfter: Double,
    val referenceType: String?,
    val referenceId: Long?,
    val referenceInfo: String?,
    val orderNo: String? = null,
    val description: String = "",
    val paymentMethod: String? = null,
    val fee: Double = 0.0,
    val status: String,
    val statusName: String,
    val remark: String,
    val createdAt: Date,
    val createdAtStr: String
)
