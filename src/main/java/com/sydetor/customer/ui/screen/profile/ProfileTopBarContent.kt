/*
 * Adds the save action to the profile top bar as a TextButton that calls saveUserInfo on the edit
 * view model.
 */
package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.ProfileTopBarContent(
    viewModel: EditProfileViewModel,
    uiState: androidx.compose.runtime.State<EditProfileUiState>
) {
    TextButton(
        onClick = {
            viewModel.saveUserInfo()
        },
        modifier = Modifier.padding(end = 8.dp),
        enabled = !uiState.value.isLoading && uiState.value.hasChanges,
        content = ProfileScreenComposables.nicknameLabel
    )
}
