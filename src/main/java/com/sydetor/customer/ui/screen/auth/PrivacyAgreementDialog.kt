/*
 * Draws an icon button that flips the shared passwordShown flag on each tap, with
 * LoginPasswordToggle as its icon.
 */
package com.sydetor.customer.ui.screen.auth

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class PrivacyAgreementDialog(
    private val passwordShown: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // The current value is read at click time, so each tap inverts whatever the state holds at
        // that moment.
        val agreeToPrivacy = { setPasswordShown(passwordShown, !isPasswordShown(passwordShown)) }
        IconButton(onClick = agreeToPrivacy) {
            LoginPasswordToggle(passwordShown)
        }
    }
}
