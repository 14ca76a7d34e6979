/*
 * Renders the privacy consent screen and routes its three callbacks: accept launches the
 * acceptance coroutine in a scope from ComposeErrorHandler, decline finishes the activity and ends
 * the process, and the policy link sets a flag that shows the full policy dialog.
 */
package com.sydetor.customer

import util.ComposeErrorHandler
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.refund.ui.privacyConsentContent
import app.refund.ui.privacyPolicyDialog
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

/**
 * 隐私协议确认界面内容
 */
@Composable
internal fun PrivacyGateContent(mainActivity: MainActivity) {
    // remember keeps the flag across recompositions; dismissing the dialog resets it to false.
    val showPrivacyPolicy = remember { mutableStateOf(false) }

    // 如果显示完整隐私政策对话框
    if (showPrivacyPolicy.value) {
        privacyPolicyDialog(onDismiss = { showPrivacyPolicy.value = false })
    }

    privacyConsentContent(
        onAccept = {
            startSdkInitialization(mainActivity)
        },
        onDecline = {
            exitOnPrivacyDeclined(mainActivity)
        },
        onShowPrivacyPolicy = {
            showPrivacyPolicy.value = true
        },
    )
}

private fun startSdkInitialization(mainActivity: MainActivity) {
    ComposeErrorHandler.scopeOf(mainActivity).launch {
        privacyAcceptCoroutine(mainActivity)
    }
}

private fun exitOnPrivacyDeclined(mainActivity: MainActivity) {
    // 用户不同意隐私政策，退出应用
    Log.d("MainActivity_Customer", "❌ 用户不同意隐私政策，退出应用")
    mainActivity.finish()
    // finish alone would leave the process running; exitProcess(0) then terminates it.
    exitProcess(0)
}
