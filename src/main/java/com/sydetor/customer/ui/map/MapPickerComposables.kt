/*
 * Holds fixed composable lambdas as object properties, built once and then reused, for placeholder
 * map text, back and navigation icons, and back-button labels.
 */
package com.sydetor.customer.ui.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object MapPickerComposables {
    val mapViewLambda: @Composable () -> Unit = {
        Text("地图查看")
    }

    val backIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            "返回"
        )
    }

    /**
     * The tint is read from MaterialTheme when the icon composes, so it follows the theme that
     * encloses the caller.
     */
    val navigationIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Navigation,
            "导航",
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * The RowScope receiver fits button content slots; this lambda and the fallback both render
     * the same label.
     */
    val backButtonLambda: @Composable RowScope.() -> Unit = {
        Text("返回")
    }

    val backButtonFallbackLambda: @Composable RowScope.() -> Unit = {
        Text("返回")
    }
}
