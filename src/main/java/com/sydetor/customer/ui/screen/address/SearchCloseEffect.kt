/*
 * Leaves search mode after a dialog has opened from it. The steps run only when dialogShown is
 * true and the mode is SEARCH.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

suspend fun SearchCloseEffect(
    keyboard: SoftwareKeyboardController?,
    sheet: FocusManager,
    dialogShown: MutableState<Boolean>,
    mode: MutableState<AddressFormMode>
) {
    if (!isDialogShown(dialogShown) || getViewMode(mode) != AddressFormMode.SEARCH) {
        return
    }
    // This delay suspends, so if the calling coroutine is cancelled during the pause, none of the
    // later steps run.
    delay(100L)
    setViewMode(mode, AddressFormMode.FORM)
    keyboard?.hide()
    sheet.clearFocus(false)
    // The flag is cleared last, so a later call sees false and returns at once.
    setFlagState(dialogShown, false)
}
