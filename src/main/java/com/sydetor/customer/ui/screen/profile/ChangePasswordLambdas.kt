/*
 * Keeps the fixed visual pieces of a change-password screen (top-bar title and back icon, an info
 * card, the label, placeholder and icon for each of three password fields, and a requirements
 * card) as composable lambdas stored in vals of a singleton object. Because they are vals on an
 * object, every access returns the same lambda instance, so callers can pass them as slot
 * arguments without creating a new lambda on each recomposition. None of them reads state or takes
 * parameters, so their output depends only on the current MaterialTheme.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Lock

object ChangePasswordLambdas {
    val titleLambda: @Composable () -> Unit = {
        Text("修改密码")
    }

    val backIconLambda: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回")
    }

    /**
     * The ColumnScope receiver means this can only be invoked inside a Column-scoped slot, such as
     * a card's content; the Row places the icon and the notice text side by side inside 16dp of
     * padding.
     */
    val securityNoticeCardLambda: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = "提示",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            // Fixed 12dp gap between the 24dp icon and the text, so the row's content starts 16 +
            // 24 + 12 = 52dp in from its left edge.
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = "为了您的账户安全，请输入当前密码并设置新密码",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * Each of the three password fields gets the same label, placeholder and icon trio, and the
     * icon's content description repeats the label text.
     */
    val currentPasswordLabelLambda: @Composable () -> Unit = {
        Text("当前密码")
    }

    val currentPasswordPlaceholderLambda: @Composable () -> Unit = {
        Text("请输入当前密码")
    }

    val currentPasswordIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Lock, "当前密码")
    }

    val newPasswordLabelLambda: @Composable () -> Unit = {
        Text("新密码")
    }

    val newPasswordPlaceholderLambda: @Composable () -> Unit = {
        Text("请输入新密码")
    }

    /**
     * Only the new-password field uses the Key icon; the current and confirm fields share the Lock
     * icon.
     */
    val newPasswordIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Key, "新密码")
    }

    val confirmPasswordLabelLambda: @Composable () -> Unit = {
        Text("确认新密码")
    }

    val confirmPasswordPlaceholderLambda: @Composable () -> Unit = {
        Text("请再次输入新密码")
    }

    val confirmPasswordIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Lock, "确认新密码")
    }

    /**
     * Same ColumnScope receiver as the notice card, but it stacks a bold heading above the rule
     * list instead of laying them out in a row.
     */
    val passwordRequirementsCardLambda: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "密码要求：",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The rule list is a single string split by a newline; it is display text only, and
            // nothing in this object checks the length or compares the new and current passwords.
            Text(
                text = "• 至少6个字符\n• 新密码不能与当前密码相同",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
