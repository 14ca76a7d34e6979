package app.refund.ui

/**
 * 更新对话框显示的版本信息（由 UpdateDialogStateManager 从 AppUpdateInfo 转换）
 */
data class PremiumUpdateInfo(
    val title: String,
    val description: String?,
    val currentVersion: String,
    val newVersion: String,
    val fileSize: String?,
    val features: List<UpdateFeature>,
    val forceUpdate: Boolean,
    val needDowngrade: Boolean,
    val downgradeHint: String?
)
