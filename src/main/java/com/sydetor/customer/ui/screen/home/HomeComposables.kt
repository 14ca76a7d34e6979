/*
 * Keeps reusable home-screen Compose content blocks as composable lambda values, so callers pass
 * the same slot content instead of building new lambdas each time. The blocks cover the top bar,
 * button labels, a list spacer and an empty-state button. Each lambda is typed for the scope its
 * host slot provides, either RowScope or LazyItemScope.
 */
package com.sydetor.customer.ui.screen.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.component.ElegantTopBarContent

// 首页可复用的Compose内容块
object HomeComposables {
    
    // 首页顶部内容
    val homeContentLambda: @Composable () -> Unit = {
        ElegantTopBarContent()
    }
    
    /**
     * Button label drawn in the onError color, so it reads on an error-colored background.
     */
    val reconnectButtonLambda: @Composable RowScope.() -> Unit = {
        Text("重连", color = MaterialTheme.colorScheme.onError)
    }
    
    val retryButtonLambda: @Composable RowScope.() -> Unit = {
        Text("重试")
    }
    
    /**
     * List item that adds 16dp of vertical gap between lazy list entries.
     */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }
    
    /**
     * Icon, an 8dp gap, then text, laid out left to right by the hosting row-scoped button.
     */
    val emptyOrdersLambda: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text("创建第一个订单")
    }
}
