package com.sydetor.customer.data.model

import java.util.Date

/**
 * 钱包交易记录项
 */
data class TransactionItem(
    val id: Long,
    val transactionNo: String,              // 交易流水号
    val type: String,                       // 交易类型
    val typeName: String,                   // 交易类型名称
    val amount: Double,                     // 金额
    val balanceAfter: Double,               // 交易后余额
    val status: String,                     // 状态
    val statusName: String,                 // 状态名称
    val remark: String,                     // 备注
    val orderNo: String? = null,            // 关联订单号
    val description: String = "",           // 描述
    val createdAt: Date,                    // 创建时间
    val createdAtStr: String                // 格式化时间
)
