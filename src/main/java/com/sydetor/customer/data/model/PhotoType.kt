/*
 * Maps each photo category to a lowercase wire value and a Chinese display label. fromValue scans
 * the entries in declaration order, comparing with StringUtils.isEqual, and falls back to OTHER
 * when nothing matches. getDisplayName builds on fromValue, so unrecognised strings get OTHER's
 * label, while getAllTypes lists every entry as a "value -> label" string.
 */
package com.sydetor.customer.data.model

import text.StringUtils

/**
 * 照片类型枚举
 */
enum class PhotoType(val value: String, val displayName: String) {
    // ✅ 订单状态相关照片
    PENDING("pending", "待抢单"),
    ACCEPTED("accepted", "已接单"),
    
    // 装货相关照片
    PICKUP_ARRIVED("pickup_arrived", "到达装货点"),
    LOADING("loading", "装货照片"),
    LOADING_STARTED("loading_started", "装货前"),
    LOADING_COMPLETED("loading_completed", "装货后"),
    
    // 卸货相关照片
    UNLOADING("unloading", "卸货照片"),
    UNLOADING_STARTED("unloading_started", "卸货前"),
    UNLOADING_COMPLETED("unloading_completed", "卸货后"),
    
    // 签收相关照片
    SIGNATURE("signature", "签收拍照"),
    RECEIPT("receipt", "回单拍照"),
    COMPLETED("completed", "已完成"),
    CANCELLED("cancelled", "已取消"),
    
    // 其他照片
    GOODS("goods", "货物照片"),
    EXCEPTION("exception", "异常照片"),
    /**
     * The wire value is "delivery_arrived", not "delivery_proof", so parsing needs that exact
     * string.
     */
    DELIVERY_PROOF("delivery_arrived", "送达证明"),
    TASK_START("task_start", "任务开始"),
    TASK_END("task_end", "任务结束"),
    
    // 取送 / 车辆
    PICKUP("pickup", "取货照片"),
    DELIVERY("delivery", "送货照片"),
    VEHICLE("vehicle", "车辆照片"),
    ROUTE("route", "路线照片"),

    // 特殊项
    EXTRA_FEE("extra_fee", "费用证明"),
    OTHER("other", "其他照片");

    companion object {
        /**
         * 根据 value 字符串获取类型 (使用 StringUtils)，未匹配时返回 OTHER
         */
        fun fromValue(value: String): PhotoType {
            return values().find {
                StringUtils.isEqual(it.value, value)
            } ?: OTHER
        }

        /**
         * 获取所有类型的 "value -> 显示名称" 字符串
         */
        fun getAllTypes(): List<String> {
            return values().map { "${it.value} -> ${it.displayName}" }
        }

        /**
         * 获取显示名称
         */
        fun getDisplayName(value: String): String {
            // For example, an unknown value such as "foo" resolves to OTHER and returns "其他照片".
            return fromValue(value).displayName
        }
    }
}
