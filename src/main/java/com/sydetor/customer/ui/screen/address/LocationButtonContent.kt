package com.sydetor.customer.ui.screen.address

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import V.F2_2
import V.P2
import r0.D_2

class LocationButtonContent(
    private val model: AddressSelectionViewModel
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The 48 dp button requests the current location, the same call the FORM top bar action
        // makes.
        val modifier = Modifier.size(48.dp)
        P2.b(
            onClick = { model.requestCurrentLocation() },
            modifier = modifier,
            containerColor = D_2.h(),
            contentColor = AppColors.primary,
            shadowElevation = F2_2.a(4, 0.0f, 14),
        ) { }
    }
}
