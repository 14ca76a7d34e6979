/*
 * Holds one step of the update flow; only Downloading, Downloaded and Error carry data.
 */
package com.sydetor.customer.data.model

/**
 * 应用更新（下载安装包）的状态
 */
sealed class UpdateState {
    object Idle : UpdateState()
    object Checking : UpdateState()
    object NoUpdate : UpdateState()
    data class Downloading(val progress: Int) : UpdateState()
    data class Downloaded(val fileUri: String) : UpdateState()
    data class Error(val message: String) : UpdateState()
}
