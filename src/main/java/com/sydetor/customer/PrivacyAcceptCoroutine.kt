/*
 * Records acceptance in user preferences first, so it persists even if starting the
 * CustomerApplication's third-party SDKs then throws; the main content is shown whether that start
 * succeeds or fails.
 */
package com.sydetor.customer

import android.util.Log

/**
 * 用户同意隐私政策后的初始化操作
 */
internal suspend fun privacyAcceptCoroutine(activity: MainActivity) {
    // 标记用户已同意隐私政策
    activity.userPreferences.acceptPrivacyPolicy()
    Log.d("MainActivity_Customer", "✅ 用户同意隐私政策")

    // 用户同意隐私政策后，继续初始化第三方SDK
    try {
        // 通过 application 访问 CustomerApplication 实例
        (activity.application as CustomerApplication).initializeThirdPartySDKs()
        Log.d("MainActivity_Customer", "✅ 第三方SDK初始化成功")

        // 显示主内容
        activity.showMainContent()
    } catch (e: Exception) {
        Log.e("MainActivity_Customer", "❌ 第三方SDK初始化失败", e)
        // 即使SDK初始化失败，也显示应用内容
        activity.showMainContent()
    }
}
