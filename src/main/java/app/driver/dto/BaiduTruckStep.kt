package app.driver.dto

/**
 * 百度卡车导航 API 响应模型 - Step
 */
data class BaiduTruckStep(
    val distance: Int?,
    val duration: Int?,
    val instruction: String?,
    val path: String?
)
