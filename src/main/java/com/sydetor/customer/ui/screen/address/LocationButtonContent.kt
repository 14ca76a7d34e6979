/*
 * Draws a small white floating action button that asks the view model for the current location
 * when tapped. Its invoke extends AnimatedVisibilityScope, so it runs as the content of an
 * AnimatedVisibility block.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.ui.graphics.Color

class LocationButtonContent(
    private val model: AddressSelectionViewModel
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The modifier sets the button to 48 dp square instead of the default floating action
        // button size.
        val modifier = Modifier.size(48.dp)
        FloatingActionButton(
            onClick = { model.requestCurrentLocation() },
            modifier = modifier,
            containerColor = Color.White,
            contentColor = AppColors.primary,
            elevation = FloatingActionButtonDefaults.elevation(4.dp),
        ) { }
    }
}
