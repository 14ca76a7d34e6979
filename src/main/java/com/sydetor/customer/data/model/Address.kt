/*
 * Holds one customer address mapped by Gson from snake_case JSON keys, and is Serializable so it
 * can be passed whole. getAddressTypeText picks a label from the two default flags alone, ignoring
 * addressType. getFullAddressText trims province, city and district, builds several region
 * prefixes from them, and uses the private stripPrefixRepeated helper to cut any of those prefixes
 * that the street text already repeats. It then joins region and street with no separators.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 地址模型类
 */
data class Address(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("contact_name")
    val contactName: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("province")
    val province: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("district")
    val district: String,
    @SerializedName("street_address")
    val streetAddress: String,
    @SerializedName("full_address")
    val fullAddress: String?,
    @SerializedName("latitude")
    val lat: Double? = null,
    @SerializedName("longitude")
    val lng: Double? = null,
    @SerializedName("is_default_sender")
    val isDefaultSender: Boolean,
    @SerializedName("is_default_receiver")
    val isDefaultReceiver: Boolean,
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("customer_id")
    val customerId: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("address_type")
    val addressType: String? = null
): Serializable {
    /**
     * 工具函数：清理前缀重复（支持多次循环去除）
     * 例：输入"北京市北京市朝阳区某街"，前缀"北京市"，会输出"朝阳区某街"
     */
    private fun String.stripPrefixRepeated(prefix: String): String {
        // The input is trimmed at the start, and so is the remainder after each cut, so that a
        // prefix repeated with spaces between copies still matches.
        var result = this.trimStart()
        val target = prefix.trim()
        // A blank prefix must return here: startsWith("") is always true and cutting zero
        // characters never shortens the text, so the loop would never end.
        if (target.isBlank()) return result.trim()
        while (result.startsWith(target)) {
            result = result.substring(target.length).trimStart()
        }
        return result.trim()
    }

    /**
     * 获取地址类型文本（类型由默认标记决定，可组合显示）
     */
    fun getAddressTypeText(): String {
        // Sender is checked together with receiver first, because either single branch would
        // otherwise win for an address that is default for both.
        return when {
            isDefaultSender && isDefaultReceiver -> "默认收发地址"
            isDefaultSender -> "默认发货地址"
            isDefaultReceiver -> "默认收货地址"
            else -> ""
        }
    }

    /**
     * 生成完整地址显示（行政区划贯通拼接 + 避免街道重复）
     */
    fun getFullAddressText(): String {
        // Trimming here makes the equality checks below ignore stray spaces, so " 北京市" and "北京市"
        // count as the same level.
        val provinceText = province.trim()
        val cityText = city.trim()
        val districtText = district.trim()
        // 构建三种拼接
        val first = buildString {
            if (provinceText.isNotEmpty()) append(provinceText)
            // A city equal to the province is skipped, as in municipalities, so the name is not
            // written twice; a district is compared only with the city.
            if (cityText.isNotEmpty() && cityText != provinceText) append(cityText)
            if (districtText.isNotEmpty() && districtText != cityText) append(districtText)
        }
        val second = buildString {
            if (provinceText.isNotEmpty()) append(provinceText)
            if (cityText.isNotEmpty() && cityText != provinceText) append(cityText)
        }
        val third = buildString {
            if (cityText.isNotEmpty()) append(cityText)
            if (districtText.isNotEmpty() && districtText != cityText) append(districtText)
        }
        // 清理街道中重复出现的拼接前缀（支持重复），保留原始街道细节
        val candidates = listOf(first, second, third, provinceText, cityText, districtText)
            .filter { it.isNotBlank() }
            .distinct()
            .sortedByDescending { it.length }
        // 不做过度清洗：仅去除重复前缀与首尾空白，保留街道名称原样
        val cleanedStreet = candidates.fold(streetAddress.trim()) { acc, token ->
            acc.stripPrefixRepeated(token)
        }
        // The region part uses the same rules as first, then the cleaned street is appended
        // directly, so 北京市朝阳区 plus 某街 yields 北京市朝阳区某街.
        val base = buildString {
            if (provinceText.isNotEmpty()) append(provinceText)
            if (cityText.isNotEmpty() && cityText != provinceText) append(cityText)
            if (districtText.isNotEmpty() && districtText != cityText) append(districtText)
            if (cleanedStreet.isNotEmpty()) append(cleanedStreet)
        }
        // 调试日志
        android.util.Log.d("Address", "getFullAddressText() 原始街道地址: ${this.streetAddress}, 处理后: $cleanedStreet, 完整结果: $base")
        return base
    }
}
