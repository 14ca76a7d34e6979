package com.sydetor.customer.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The elegant top bar of TopBarsKt.java (lowered, left out): a full-width white surface 60 high.
 * Its banner (PickupTabLambdas.banner) is declared by no file, so the surface holds nothing.
 */
@Composable
fun ElegantTopBarContent() {
    Surface(Modifier.fillMaxWidth().height(60.dp), color = Color.White, shadowElevation = 2.dp) {}
}
