package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 风控检查响应
 */
data class RiskCheckResponse(
    @SerializedName("risk_level")
    val riskLevel: String,
    
    @SerializedName("is_allowed")
    val isAllowed: Boolean, // 是否允许
    
    @SerializedName("risk_score")
    val riskScore: Double, // 风险分数
    
    @SerializedName("risk_reasons")
    val riskReasons: List<String>, // 风险原因列表
    
    @SerializedName("suggested_actions")
    val suggestedActions: List<String> // 建议操作
)
