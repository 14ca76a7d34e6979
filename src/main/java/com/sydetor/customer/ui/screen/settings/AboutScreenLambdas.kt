/*
 * Holds the About screen's pieces as composable lambda values in one object: a title, a back-arrow
 * icon, a notice line, and three card bodies for the intro, the feature list and the contact
 * details. Each value is created once with the object, so every caller gets the same lambda
 * instance. The card bodies take a ColumnScope receiver, so they can only be invoked where such a
 * scope is supplied. The feature and contact rows are built by showFeatureItem and
 * showContactItem, in the fixed order written here.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Paid
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Security

object AboutScreenLambdas {

    val aboutTitleBar: @Composable () -> Unit = {
        Text(
            "关于示例物流",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
    }

    /**
     * Only the arrow icon, with no click handler, so whoever places it must supply the back
     * action. AutoMirrored flips the arrow in right-to-left layouts.
     */
    val aboutBackButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回"
        )
    }

    /**
     * Static text saying automatic version checking is disabled; nothing here runs or skips a
     * check.
     */
    val versionCheckNotice: @Composable () -> Unit = {
        Text(
            "版本自动检测已禁用",
            style = MaterialTheme.typography.labelSmall
        )
    }

    /**
     * The ColumnScope receiver goes unused; the nested Column does the layout. fillMaxWidth makes
     * CenterHorizontally center the content across the full available width rather than the widest
     * child.
     */
    val introCard: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "智慧物流，优选配送",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            // TextAlign.Center centers each wrapped line inside the paragraph, which the column
            // alignment alone would not do.
            Text(
                text = "示例物流是一款智能货运平台，连接客户、司机与区域运营商，提供高效下单、轨迹追踪、费用结算与风控合规能力。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(top = 16.dp)
            )
        }
    }

    /**
     * Unlike introCard, this Column has no fillMaxWidth, so it is only as wide as its widest
     * child.
     */
    val coreFeaturesCard: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "核心能力",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The only spacer in this card; no spacer is placed between the feature rows below.
            Spacer(Modifier.height(16.dp))
            showFeatureItem(
                icon = Icons.Filled.LocalShipping,
                title = "智能调度",
                desc = "订单与司机多维匹配，覆盖运输执行14个关键节点。"
            )
            showFeatureItem(
                icon = Icons.Filled.LocationOn,
                title = "实时追踪",
                desc = "轨迹监控、异常告警、客户签收与拍照留痕。"
            )
            showFeatureItem(
                icon = Icons.Filled.Paid,
                title = "定价体系 V2",
                desc = "支持区域价目表、客户映射、附加费与三层提成结算。"
            )
            showFeatureItem(
                icon = Icons.Filled.Security,
                title = "安全合规",
                desc = "风控预检、资金对账、审计日志、渠道灰度与回滚预案。"
            )
        }
    }

    val contactCard: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Three contact rows with a divider only between neighbours, never after the last.
            showContactItem(
                icon = Icons.Filled.Phone,
                label = "客服热线",
                value = "400-000-0000"
            )
            // Outline color at 10% alpha keeps the line faint; 12dp vertical padding spaces it
            // from the rows.
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 12.dp),
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f)
            )
            showContactItem(
                icon = Icons.Filled.Email,
                label = "邮箱",
                value = "service@company.example"
            )
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 12.dp),
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f)
            )
            showContactItem(
                icon = Icons.Filled.Language,
                label = "官网",
                value = "www.company.example"
            )
        }
    }
}
