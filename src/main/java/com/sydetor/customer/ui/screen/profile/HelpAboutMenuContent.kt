/*
 * Adds the help and about entries to a caller's column, drawing their indices from the shared
 * counter in that order so numbering carries on from earlier contents. An entry is selected when
 * index matches its number. Its click passes that number and its action to onSelect.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.Info
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref

// 帮助中心 + 关于我们，共 2 项；版本号作为 subtitle 动态拼接
class HelpAboutMenuContent(
    private val counter: Ref.IntRef,
    private val index: Int,
    private val version: String,
    private val onSelect: (Int, () -> Unit) -> Unit,
    private val onFaq: () -> Unit,
    private val onAbout: () -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        val faqIdx = counter.element++
        PremiumMenuItemWithDefaults(
            icon = Icons.AutoMirrored.Filled.Help,
            title = "帮助中心",
            subtitle = "常见问题解答",
            idx = faqIdx,
            selected = index == faqIdx,
            onClick = { onSelect(faqIdx, onFaq) }
        )
        // The subtitle is built from version, so 2.1.0 shows as 版本 2.1.0. With counter at 5, help
        // gets 5 and about gets 6.
        val aboutIdx = counter.element++
        PremiumMenuItemWithDefaults(
            icon = Icons.Filled.Info,
            title = "关于我们",
            subtitle = "版本 $version",
            idx = aboutIdx,
            selected = index == aboutIdx,
            onClick = { onSelect(aboutIdx, onAbout) }
        )
    }
}
