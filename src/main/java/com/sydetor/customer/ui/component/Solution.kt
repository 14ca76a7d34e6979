/*
 * Holds one entry's icon and text, plus whether it is clickable.
 */
package com.sydetor.customer.ui.component

import androidx.compose.ui.graphics.vector.ImageVector

data class Solution(
    val icon: ImageVector,
    val text: String,
    val isClickable: Boolean
)
