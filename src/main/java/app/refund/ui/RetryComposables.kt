/*
 * Keeps the retry button's content lambda in a singleton object, so every reference reuses one
 * instance.
 */
package app.refund.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** 避免每次重组重复创建的 Composable lambda */
internal object RetryComposables {
    val retryButtonContent: @Composable RowScope.() -> Unit = {
        Text("重试")
    }
}
