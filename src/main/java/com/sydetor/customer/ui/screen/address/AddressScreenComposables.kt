/*
 * Supplies the fixed icons and labels of the address screen as composable lambdas kept in vals of
 * one object, so every caller reuses the same lambda instance instead of building a new one. Most
 * public vals delegate to a private object whose operator invoke draws the actual icon or text;
 * writing the object name with parentheses runs that invoke. Lambdas with a RowScope receiver fit
 * row-based content slots such as button bodies, the LazyItemScope one fits a lazy list item, and
 * the rest take no receiver. No state is held.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Edit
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

internal object AddressScreenComposables {
    // Round red icon shown at the top of the delete confirmation dialog
    val HeaderLambda: @Composable (() -> Unit) = {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(Color(0xFFFEE2E2)),
            contentAlignment = Alignment.Center,
        ) {
            // The 28dp icon sits centered in the 56dp circle, filling half its width, and its null
            // description marks it as decoration.
            Icon(Icons.Default.Delete, null, Modifier.size(28.dp), tint = Color(0xFFEF4444))
        }
    }

    /**
     * BackButtonContent() with no arguments resolves to this operator invoke, which is how
     * BackButtonLambda reaches it.
     */
    private object BackButtonContent {
        @Composable
        operator fun invoke() {
            // The auto-mirrored arrow is flipped in right-to-left layouts.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回", tint = Color(0xFF1E293B))
        }
    }

    private object SearchButtonContent {
        @Composable
        operator fun invoke() {
            Icon(Icons.Default.Search, "搜索", tint = Color(0xFF64748B))
        }
    }

    val BackButtonLambda: @Composable (() -> Unit) = { BackButtonContent() }

    /**
     * Smaller and lighter than SearchButtonContent, with a null description so it is treated as
     * decorative.
     */
    private object SearchIconButtonContent {
        @Composable
        operator fun invoke() {
            Icon(Icons.Default.Search, null, Modifier.size(20.dp), tint = Color(0xFF94A3B8))
        }
    }

    private object EditButtonContent {
        @Composable
        operator fun invoke() {
            Icon(Icons.Outlined.Edit, "编辑", Modifier.size(18.dp), tint = Color(0xFF94A3B8))
        }
    }

    private object AddAddressButtonContent {
        @Composable
        operator fun invoke() {
            // Icon, spacer and text are emitted as siblings with no layout of their own; they line
            // up only because AddAddressButtonLambda runs them inside the caller's row. The icon
            // has no description because the text beside it names the action.
            Icon(Icons.Default.Add, null, Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
            Text(
                text = "添加地址",
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }

    val SearchIconButtonLambda: @Composable (() -> Unit) = { SearchIconButtonContent() }

    private object SearchPlaceholderContent {
        @Composable
        operator fun invoke() {
            Text(
                text = "搜索姓名、电话或地址",
                color = Color(0xFF94A3B8),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    private object ClearButtonContent {
        @Composable
        operator fun invoke() {
            Icon(Icons.Default.Clear, "清除", Modifier.size(18.dp), tint = Color(0xFF94A3B8))
        }
    }

    val SearchPlaceholderLambda: @Composable (() -> Unit) = { SearchPlaceholderContent() }
    val EditButtonLambda: @Composable (() -> Unit) = { EditButtonContent() }
    val SearchButtonLambda: @Composable (() -> Unit) = { SearchButtonContent() }

    private object AddNewAddressFabContent {
        @Composable
        operator fun invoke() {
            // Unlike the add button, this icon keeps a description even though a label follows,
            // and uses a 24dp icon with a 12dp gap.
            Icon(Icons.Default.Add, "添加地址", Modifier.size(24.dp))
            Spacer(Modifier.width(12.dp))
            Text(
                text = "添加新地址",
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }

    private object DeleteAddressLabelContent {
        @Composable
        operator fun invoke() {
            // fillMaxWidth stretches the text to its slot's width so TextAlign.Center centers it
            // there; at wrap-content width the centering would have no visible effect.
            Text(
                text = "删除地址",
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
        }
    }

    /**
     * The RowScope receiver lets this lambda go where a row content slot is expected.
     */
    val AddAddressButtonLambda: @Composable RowScope.() -> Unit = { AddAddressButtonContent() }

    private object ConfirmDeleteButtonContent {
        @Composable
        operator fun invoke() {
            Text("确认删除", fontWeight = FontWeight.Medium)
        }
    }

    val ClearButtonLambda: @Composable (() -> Unit) = { ClearButtonContent() }

    private object CancelTextButtonContent {
        @Composable
        operator fun invoke() {
            Text("取消", color = Color(0xFF64748B), fontWeight = FontWeight.Medium)
        }
    }

    /**
     * Draws its icon inline instead of through a private object: the same arrow and tint as
     * BackButtonContent with a different description.
     */
    val CloseSearchLambda: @Composable (() -> Unit) = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "关闭搜索", tint = Color(0xFF1E293B))
    }

    private object AddressItemSpacerContent {
        @Composable
        operator fun invoke(scope: LazyItemScope) {
            // Adds an empty 80dp-tall block as a lazy list item, pushing anything after it down by
            // that height.
            Spacer(Modifier.height(80.dp))
        }
    }

    val AddNewAddressFabLambda: @Composable RowScope.() -> Unit = { AddNewAddressFabContent() }
    val ConfirmDeleteLambda: @Composable RowScope.() -> Unit = { ConfirmDeleteButtonContent() }
    val CancelButtonLambda: @Composable RowScope.() -> Unit = { CancelTextButtonContent() }
    val DeleteAddressLabelLambda: @Composable (() -> Unit) = { DeleteAddressLabelContent() }
    /**
     * this is the LazyItemScope receiver, handed to the invoke parameter.
     */
    val ItemSpacerLambda: @Composable LazyItemScope.() -> Unit = { AddressItemSpacerContent(this) }
}
