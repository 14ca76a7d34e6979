package com.sydetor.customer.update

import com.sydetor.customer.domain.model.update.AppUpdateInfo
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 把在别处（推送、设置页“检查更新”）发现的新版本交给 AppUpdateCoordinator，由它在前台界面弹出更新提示。
 */
@Singleton
class AppUpdateTriggerDispatcher {

    private val _updates = MutableSharedFlow<AppUpdateInfo>(extraBufferCapacity = 1)
    val updates: SharedFlow<AppUpdateInfo> = _updates.asSharedFlow()

    fun emit(info: AppUpdateInfo) {
        _updates.tryEmit(info)
    }
}
