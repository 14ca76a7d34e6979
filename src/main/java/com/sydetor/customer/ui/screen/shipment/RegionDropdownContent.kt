/*
 * Builds dropdown content that lists regions; picking one reports it to the caller and then closes
 * the menu by clearing the shared expanded flag.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.sydetor.customer.data.model.Region

internal fun RegionDropdownContent(
    regions: List<Region>,
    onRegionSelected: (Region) -> Unit,
    expanded: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    for (region in regions) {
        // One item per region, kept in list order; an empty list gives an empty menu.
        DropdownMenuItem(
            text = { Text(regionName(region)) },
            // Selecting a region reports it and closes the dropdown
            onClick = remember(onRegionSelected, region) {
                {
                    onRegionSelected(region)
                    collapseRegionDropdown(expanded)
                }
            }
        )
    }
}

/**
 * A region whose code is "0" is shown as 不限 instead of its own name.
 */
private fun regionName(r: Region): String = if (r.code == "0") "不限" else r.name

private fun collapseRegionDropdown(scope: MutableState<Boolean>) {
    scope.value = false
}
