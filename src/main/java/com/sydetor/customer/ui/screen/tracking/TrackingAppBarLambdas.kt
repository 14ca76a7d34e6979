/*
 * Provides fixed composable slot lambdas for the tracking screen's app bar and retry action.
 * Because they are properties of a singleton object, each lambda is allocated once and reused
 * across recompositions.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// 追踪页面顶栏与重试按钮的可组合 Lambda 单例
internal object TrackingAppBarLambdas {
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回")
    }

    val routeLineSection: @Composable () -> Unit = {
        Text("运输路线")
    }

    val refreshButton: @Composable () -> Unit = {
        Icon(Icons.Default.Refresh, "刷新")
    }

    /**
     * The RowScope receiver matches row-based button content slots, though the body uses no
     * RowScope members.
     */
    val retryButton: @Composable RowScope.() -> Unit = {
        Text("重试")
    }
}
