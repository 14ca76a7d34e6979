package updatecheck

/**
 * 由界面实现：返回 true 时应用更新检查暂缓（例如正在支付）。AppUpdateCoordinator 在自动检查前询问。
 */
interface UpdateCheckDeferrer {
    fun shouldDeferUpdateChecks(): Boolean
}
