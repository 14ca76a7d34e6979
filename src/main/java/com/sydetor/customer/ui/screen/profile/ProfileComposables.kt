/*
 * Holds reusable profile-screen UI pieces as composable lambdas stored in one singleton object: an
 * edit badge, a logout row, logout dialog title and message, and cancel and confirm button labels.
 * Callers pass these values as content slots rather than calling them. A ColumnScope or RowScope
 * receiver on a lambda limits it to slots that supply that scope. The pieces share no state.
 * Colours are hard-coded hex values, with one red used for the badge icon and the logout row.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Members are vals, not functions, so each lambda is created once and can be handed directly to a
 * slot parameter.
 */
object ProfileComposables {

    /**
     * Clip comes before background so the fill is painted inside the 56dp circle; in the reverse
     * order it would fill the full square.
     */
    val profileSection: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(Color(0xFFFEE2E2)),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription leaves the icon out of accessibility output, treating it
            // as decorative.
            Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = Color(0xFFEF4444),
            )
        }
    }

    /**
     * The ColumnScope receiver means this fits only where column-scoped content is expected, such
     * as a card's content.
     */
    val logoutCardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ExitToApp,
                contentDescription = "退出登录",
                modifier = Modifier.size(20.dp),
                tint = Color(0xFFEF4444)
            )

            // Puts an 8dp gap between the 20dp icon and the label.
            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = "退出登录",
                style = MaterialTheme.typography.bodyLarge,
                color = Color(0xFFEF4444),
                fontWeight = FontWeight.Medium
            )
        }
    }

    /**
     * Filling the width with start alignment keeps the title flush left across the whole dialog.
     */
    val logoutDialogConfirm: @Composable () -> Unit = {
        Text(
            text = "确认退出",
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier
                .fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
    }

    val logoutDialogText: @Composable () -> Unit = {
        Text(
            text = "您确定要退出当前账号吗？退出后需要重新登录。",
            style = MaterialTheme.typography.bodyMedium,
            color = Color(0xFF64748B),
            textAlign = TextAlign.Start
        )
    }

    /**
     * The RowScope receiver matches the content signature of Material 3 buttons.
     */
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "取消",
            color = Color(0xFF64748B),
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * With no colour set, the label takes the content colour supplied by its enclosing button.
     */
    val confirmLogoutButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "确认退出",
            fontWeight = FontWeight.Medium
        )
    }

}
