/*
 * Lays out the choice of registration method: a hint line followed by two full-width tappable
 * cards. The first card wraps OneClickRegisterCard and the second wraps ManualRegisterCard. The
 * class only forwards taps by calling onFirstAction or onSecondAction, so the caller decides what
 * each path does.
 */
package com.sydetor.customer.ui.screen.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class RegistrationMethodContent(private val onFirstAction: () -> Unit, private val onSecondAction: () -> Unit) {

    @Composable
    operator fun invoke() {
        // spacedBy(16.dp) puts 16 dp between the hint and the first card and between the two
        // cards, but adds none above or below the column.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The hint uses onSurface at 70% opacity so it reads as secondary to the cards beneath
            // it.
            Text(
                text = "请选择您希望使用的注册方式",
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyMedium
            )
            // clickable makes the whole card surface the tap target, and primaryContainer colours
            // this first option apart from the secondaryContainer card below.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onFirstAction() },
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
            ) {
                OneClickRegisterCard()
            }

            // This card has the same shape and width as the first so the two options line up; only
            // the colour, content and callback differ.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSecondAction() },
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
            ) {
                ManualRegisterCard()
            }
        }
    }
}
