/*
 * Holds reusable Compose UI fragments for the address screens as properties of one object, each a
 * lambda created once when the object is initialised and then shared by every caller. The receiver
 * type of each lambda decides where it fits: ColumnScope for Card content, LazyItemScope for lazy
 * list items, RowScope for Button-style content slots, and no receiver for plain composable slots.
 * addressHintCard is the only fragment reused inside another, as the content of dividerItem's
 * card. None take parameters, hold state or handle clicks; they only draw.
 */
package com.sydetor.customer.ui.address

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by the address screens.
internal object AddressComposables {
    /**
     * Icon-only content, so it keeps a content description that assistive services can announce
     * when no visible text accompanies it.
     */
    val backButton = @Composable {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回")
    }

    val addAddressAction = @Composable {
        Icon(Icons.Filled.Add, "添加新地址")
    }

    /**
     * Typed as a ColumnScope extension so it can be passed directly as a Card's content; the Row
     * lays out the bulb icon, an 8dp gap and the hint text on one line, padded 12dp on every side.
     */
    val addressHintCard: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decorative, so it has no content description; the text beside it carries the
            // meaning.
            Icon(
                Icons.Filled.Lightbulb,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )

            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "💡 点击地址卡片即可直接编辑",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    /**
     * Wraps addressHintCard in a flat card with 0dp elevation, tinted with primaryContainer at 30%
     * alpha; the hint text inside uses the matching onPrimaryContainer colour.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            content = addressHintCard
        )
    }

    /**
     * Blank 80dp item for a lazy list, leaving empty room after the entries placed before it.
     */
    val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(80.dp))
    }

    /**
     * The RowScope receiver matches Button-style content slots; this lambda and the cancel one
     * below only show a text label.
     */
    val deleteButton: @Composable RowScope.() -> Unit = {
        Text("删除")
    }

    val cancelButton: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    val confirmDeleteButton = @Composable {
        Text("删除地址")
    }

    val deleteConfirmText = @Composable {
        Text(text = "确定要删除这个地址吗？此操作不可恢复。")
    }

    /**
     * Icon, 8dp gap, then label; the 18dp icon has no description because the label beside it says
     * the same thing.
     */
    val addAddressButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Add, null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text("添加新地址")
    }

    /**
     * Shown without a label, so it keeps a content description, and uses the error colour to mark
     * a destructive action.
     */
    val deleteAddressIcon = @Composable {
        Icon(
            Icons.Filled.Delete,
            contentDescription = "删除地址",
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.error
        )
    }

    val moreActionsIcon = @Composable {
        Icon(
            Icons.Filled.MoreVert,
            contentDescription = "更多操作",
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * Unlike the other RowScope labels, this one sets titleLarge explicitly instead of inheriting
     * the text style of its slot.
     */
    val setDefaultButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "设为默认",
            style = MaterialTheme.typography.titleLarge
        )
    }

    /**
     * Menu-style row with an 18dp icon, an 8dp gap and a label, the same pattern as the three
     * items below; only the icon, tint and text differ.
     */
    val editAddressItem = @Composable {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Filled.Edit,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = "编辑地址")
        }
    }

    val setDefaultItem = @Composable {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Filled.Star,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.secondary
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = "设为默认")
        }
    }

    val shareAddressItem = @Composable {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Filled.Share,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = "分享地址")
        }
    }

    /**
     * Here both the icon and the label take the error colour, whereas the other rows tint only the
     * icon.
     */
    val deleteAddressItem = @Composable {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Filled.Delete,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.error
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "删除地址",
                color = MaterialTheme.colorScheme.error
            )
        }
    }
}
