/*
 * Lays out the profile edit screen as one scrollable column: an avatar section followed by three
 * info cards, all fed from the current uiState value and the model. Tapping the avatar, gender or
 * birthday only sets the matching MutableState flag to true. The caller owns those flags, so it
 * must show the sheet or dialog and later reset the flag. Each read of uiState.value inside this
 * body reruns it when the state changes.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ProfileFormContent(
    private val model: EditProfileViewModel,
    private val uiState: State<EditProfileUiState>,
    private val showAvatarSheet: MutableState<Boolean>,
    private val showGenderDialog: MutableState<Boolean>,
    private val showBirthdayDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The given paddingValues go on the inner Column, not the Box. This way the background
        // fills the whole area while the content stays within the padding.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // avatarUrl, state, basicState and the later card arguments all read uiState.value
                // in the same composition pass, so they all see one snapshot of the state.
                val avatarUrl = uiState.value.avatarUrl
                val state = uiState.value
                // remember keeps one lambda across recompositions. The lambda captures the
                // MutableState object rather than its value, so setting it still updates the
                // caller's flag.
                val onAvatarClick = remember { { showAvatarSheet.value = true } }
                showAvatarEditSection(avatarUrl, state, onAvatarClick)
                Spacer(modifier = Modifier.height(24.dp))
                val basicState = uiState.value
                val onGenderClick = remember { { showGenderDialog.value = true } }
                val onBirthdayClick = remember { { showBirthdayDialog.value = true } }
                showBasicInfoCard(basicState, model, onGenderClick, onBirthdayClick)
                Spacer(modifier = Modifier.height(16.dp))
                showContactInfoCard(uiState.value, model)
                Spacer(modifier = Modifier.height(16.dp))
                showAdditionalInfoCard(uiState.value, model)
                // This spacer leaves 100 dp of empty scroll space after the last card.
                Spacer(modifier = Modifier.height(100.dp))
            }
        }
    }
}
