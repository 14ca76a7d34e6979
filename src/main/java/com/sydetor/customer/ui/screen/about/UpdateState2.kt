/*
 * Models the phases of an app update check: idle, checking, downloading with a progress value, up
 * to date, update available, or failed.
 */
package com.sydetor.customer.ui.screen.about

sealed class UpdateState2 {
    object Idle : UpdateState2()
    object Checking : UpdateState2()
    data class Downloading(val progress: Int = 0) : UpdateState2()
    object UpToDate : UpdateState2()
    data class Available(val updateInfo: UpdateInfo) : UpdateState2()
    data class Error(val message: String) : UpdateState2()
}
