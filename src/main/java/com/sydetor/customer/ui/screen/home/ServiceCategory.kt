package com.sydetor.customer.ui.screen.home

import androidx.compose.ui.graphics.vector.ImageVector

data class ServiceCategory(
    val title: String,
    val route: String,
    val description: String,
    val icon: ImageVector
) {
    // Hash and text list the icon right after the title, ahead of route and description.
    override fun hashCode(): Int {
        // Hashes the same four properties the generated equals compares, so equal categories
        // always hash alike; only the order differs.
        var result = title.hashCode()
        result = result * 31 + icon.hashCode()
        result = result * 31 + route.hashCode()
        result = result * 31 + description.hashCode()
        return result
    }

    override fun toString(): String =
        "ServiceCategory(title=$title, icon=$icon, route=$route, description=$description)"
}
