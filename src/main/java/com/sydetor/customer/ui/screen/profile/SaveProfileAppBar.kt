package com.sydetor.customer.ui.screen.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * The member extension invoke lets code inside a RowScope call an instance as saveBar().
 */
class SaveProfileAppBar(val viewModel: EditProfileViewModel, val userState: State<EditProfileUiState>) {

    @Composable
    operator fun RowScope.invoke() {
        // Reading userState.value here recomposes the button on each change; it stays disabled
        // while isLoading (a save is running), blocking repeat saves.
        Button(
            onClick = { viewModel.saveUserInfo() },
            enabled = !userState.value.isLoading,
            content = EditProfileComposables.saveButtonContent,
        )
    }
}
