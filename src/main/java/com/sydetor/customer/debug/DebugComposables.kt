/*
 * Holds the fixed composable lambdas for the MQTT debug screen: the app bar title, six button
 * labels and a usage card. Each lambda is created once as a property of a singleton object, so
 * callers pass the same instances on every recomposition. The label lambdas take a RowScope
 * receiver to match the content parameter of a Material3 Button, and the usage card takes a
 * ColumnScope receiver.
 */
package com.sydetor.customer.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * TopAppBar is experimental in Material3, so this opt-in covers the scaffoldContent lambda.
 */
@OptIn(ExperimentalMaterial3Api::class)
object DebugComposables {
    val titleContent: @Composable () -> Unit = @Composable { Text("MQTT集成调试") }
    /**
     * Despite its name, this renders only a TopAppBar that reuses the titleContent instance.
     */
    val scaffoldContent: @Composable () -> Unit = { TopAppBar(title = titleContent) }
    val connectButtonContent: @Composable RowScope.() -> Unit = @Composable { Text("连接MQTT") }
    val disconnectButtonContent: @Composable RowScope.() -> Unit = @Composable { Text("断开MQTT") }
    val runAllTestsButtonContent: @Composable RowScope.() -> Unit = @Composable { Text("运行完整测试") }
    val broadcastTestButtonContent: @Composable RowScope.() -> Unit = @Composable { Text("测试广播消息") }
    val pushTestButtonContent: @Composable RowScope.() -> Unit = @Composable { Text("测试推送服务") }
    val reportButtonContent: @Composable RowScope.() -> Unit = @Composable { Text("生成测试报告") }

    /**
     * Declared as a ColumnScope extension, but it wraps its own full-width Column with 16dp
     * padding, so the caller's arrangement does not lay out these texts.
     */
    val usageCardContent: @Composable ColumnScope.()  -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
            ,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = "使用说明",
                style = MaterialTheme.typography.headlineSmall,
            )
            
            Spacer(modifier = Modifier.height(8.dp))
            
            // The quoted step names must stay in step with the labels in runAllTestsButtonContent
            // and reportButtonContent, and trimIndent strips the shared indentation so the list
            // renders flush left.
            Text(
                text = """
                                1. 首先确保MQTT服务已连接
                                2. 点击"运行完整测试"执行所有测试用例
                                3. 查看Logcat输出验证消息处理
                                4. 使用"生成测试报告"查看集成状态

                                测试覆盖：
                                • 订单状态更新消息
                                • 支付状态更新消息  
                                • 个人消息处理
                                • 系统广播消息
                                • 广播接收器功能

                                注意：此页面仅用于开发调试
                            """.trimIndent(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
