/*
 * Holds one serializable route stop and maps its raw type string to a NodeType each time nodeType
 * is read.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

// 途经点
@Serializable
data class Waypoint(
    val type: String, // 节点类型原始值
    val sequence: Int, // 顺序
    val location: LocationInfo, // 位置信息
    val contactInfo: ContactInfo, // 联系信息
    val estimatedTime: String, // 预计时间
    val cargoInfo: CargoInfo // 货物信息
) {
    // 无法识别的类型默认按提货点处理
    val nodeType: NodeType get() = try {
        // Matching is exact and case-sensitive, so a lowercase or unknown value throws and falls
        // through.
        NodeType.valueOf(type)
    } catch (e: Exception) {
        NodeType.PICKUP
    }
}
