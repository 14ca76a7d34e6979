/*
 * Supplies fixed Compose content for the order screen, a back-arrow icon and four text labels,
 * each created once inside a private nested object and exposed as a property, so every read
 * returns the same lambda instance.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 订单页面使用的 Composable lambda 单例集合
 */
object OrderScreenLambdas {

    val backButton: @Composable () -> Unit = BackButtonContent.instance
    /**
     * The RowScope receiver matches slots declared as row content, such as a Material3 Button's
     * content; the label itself ignores the scope, as does the close label below.
     */
    val retryButton: @Composable RowScope.() -> Unit = RetryButtonContent.instance
    val exceptionDetail: @Composable () -> Unit = ExceptionDetailContent.instance
    val photoExceptionReport: @Composable () -> Unit = PhotoExceptionReportContent.instance
    val closeButton: @Composable RowScope.() -> Unit = CloseButtonContent.instance

    private object BackButtonContent {
        /**
         * The second argument is the content description that accessibility services announce.
         */
        val instance: @Composable () -> Unit = {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回")
        }
    }

    private object RetryButtonContent {
        val instance: @Composable RowScope.() -> Unit = {
            Text("重试")
        }
    }

    private object ExceptionDetailContent {
        val instance: @Composable () -> Unit = {
            Text("异常详情")
        }
    }

    private object PhotoExceptionReportContent {
        val instance: @Composable () -> Unit = {
            Text("照片和异常报告")
        }
    }

    private object CloseButtonContent {
        val instance: @Composable RowScope.() -> Unit = {
            Text("关闭")
        }
    }
}
