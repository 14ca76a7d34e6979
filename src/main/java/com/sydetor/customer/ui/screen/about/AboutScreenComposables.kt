/*
 * Gathers the about-screen content singletons under one object, so callers reach them as
 * properties without creating new instances.
 */
package com.sydetor.customer.ui.screen.about

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * 关于页面可组合函数
 */
object AboutScreenComposables {
    val titleComposable = AboutTitleContent
    val backComposable = BackButtonContent
    val iconComposable = AppIconContent
    val introComposable = AppIntroContent
    /**
     * The explicit type exposes the object as a RowScope receiver lambda, which fits a Row content
     * slot.
     */
    val laterComposable: @Composable RowScope.() -> Unit = LaterButtonContent
}
