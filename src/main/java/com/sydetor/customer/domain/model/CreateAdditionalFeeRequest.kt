package com.sydetor.customer.domain.model

/**
 * 创建加点费用申请请求
 */
data class CreateAdditionalFeeRequest(
    val feeType: AdditionalFeeType,  // 费用类型
    val feeName: String,  // 费用名称
    val feeAmount: Double,  // 费用金额
    val feeDescription: String? = null,  // 费用说明
    val evidenceImageUrls: List<String> = emptyList()  // 凭证图片 URL 列表
)
