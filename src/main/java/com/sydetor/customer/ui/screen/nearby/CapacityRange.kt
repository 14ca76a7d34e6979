package com.sydetor.customer.ui.screen.nearby

/**
 * 附近司机的载重筛选（吨）；两端都包含，max 为 null 表示不设上限
 */
enum class CapacityRange(val label: String, val min: Double, val max: Double?) {
    ALL("全部", 0.0, null),
    LIGHT("2吨以下", 0.0, 2.0),
    MEDIUM("2-5吨", 2.0, 5.0),
    HEAVY("5吨以上", 5.0, null)
}
