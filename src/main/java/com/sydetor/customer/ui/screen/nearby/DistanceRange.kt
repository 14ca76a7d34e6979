package com.sydetor.customer.ui.screen.nearby

/**
 * 附近司机的距离筛选；max 为公里数，null 表示不限
 */
enum class DistanceRange(val label: String, val max: Double?) {
    ALL("全部", null),
    WITHIN_1KM("1公里内", 1.0),
    WITHIN_3KM("3公里内", 3.0),
    WITHIN_5KM("5公里内", 5.0)
}
