/*
 * Holds the privacy settings screen's pieces as composable lambdas: title, back arrow, confirm and
 * cancel labels, and a phone-visibility badge with its title. Confirm and cancel take a RowScope
 * receiver, so they fit slots that supply one, such as a button's content.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Phone

object PrivacyScreenLambdas {

    val privacyTitleBar: @Composable () -> Unit = {
        Text(
            "隐私设置",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
    }

    /**
     * Tinted with onSurface; without a tint, Icon would use LocalContentColor.
     */
    val privacyBackButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    val confirmButton: @Composable RowScope.() -> Unit = {
        Text("确定", fontWeight = FontWeight.Medium)
    }

    /**
     * A fixed gray, not a theme color, so it stays the same in light and dark themes.
     */
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text("取消", color = Color(0xFF64748B), fontWeight = FontWeight.Medium)
    }

    /**
     * clip precedes background so the tinted fill gets the 12dp rounded corners. The 28dp icon
     * sits centered in the 56dp box.
     */
    val phoneVisibilityIconRow: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFF6366F1).copy(alpha = 0.1f)),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Icon(
                imageVector = Icons.Filled.Phone,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = Color(0xFF6366F1)
            )
        }
    }

    val phoneVisibilityTitle: @Composable () -> Unit = {
        Text(
            "手机号可见性",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
