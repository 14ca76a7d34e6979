/*
 * Describes one shipping choice for display as title and description text, an icon and three
 * Compose colors.
 */
package com.sydetor.customer.ui.screen.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class ShippingOption(
    val title: String,
    val description: String,
    val icon: ImageVector,
    val primaryColor: Color,
    val backgroundColor: Color,
    val contentColor: Color
)
