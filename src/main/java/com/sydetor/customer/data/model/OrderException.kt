/*
 * Holds one order exception as parsed from JSON, with Gson's SerializedName keys mapping
 * snake_case fields onto the properties. Severity and type arrive as free strings, and two
 * computed getters turn them into enums on every access, so a bad value never fails parsing.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

// 订单异常响应
@Serializable
data class OrderException(
    @SerializedName("exception_id")
    val exceptionId: String,

    @SerializedName("exception_type")
    val exceptionType: String?,

    @SerializedName("severity")
    val severity: String?,

    @SerializedName("status")
    val status: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("detected_at")
    val detectedAt: String?,

    @SerializedName("resolved_at")
    val resolvedAt: String? = null,

    @SerializedName("location")
    val location: LocationInfo,

    @SerializedName("impact_assessment")
    val impactAssessment: ImpactAssessment,

    @SerializedName("resolution")
    val resolution: String? = null,

    @SerializedName("actions_taken")
    val actionsTaken: List<String> = emptyList(),

    @SerializedName("handler")
    val handler: String?
) {
    // 未知或缺失的严重程度按 LOW 处理
    val exceptionSeverity: ExceptionSeverity
        get() = try {
            // valueOf needs an exact, case-sensitive constant name, so "high" or " HIGH" throws
            // IllegalArgumentException and yields LOW.
            ExceptionSeverity.valueOf(severity ?: "LOW")
        } catch (e: Exception) {
            ExceptionSeverity.LOW
        }

    // 未知或缺失的类型按 ROUTE_DEVIATION 处理
    val exceptionTypeEnum: ExceptionType
        get() = try {
            // A null type is replaced before lookup, while a value such as "" or "route_deviation"
            // throws and reaches the catch below.
            ExceptionType.valueOf(exceptionType ?: "ROUTE_DEVIATION")
        } catch (e: Exception) {
            ExceptionType.ROUTE_DEVIATION
        }
}
