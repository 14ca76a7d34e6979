package com.sydetor.customer.ui.screen.shipment

/**
 * 坐标纠偏提示数据：原始坐标、建议坐标及两者的偏差。
 */
data class CoordCorrectionPrompt(
    val role: String,
    val address: String,
    val originalLat: Double,    // 原始纬度
    val originalLng: Double,    // 原始经度
    val suggestedLat: Double,   // 建议纬度
    val suggestedLng: Double,   // 建议经度
    val deltaMeters: Int        // 偏差米数
)
