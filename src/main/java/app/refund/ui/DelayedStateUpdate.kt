/*
 * Opens a dialog by setting its shared Boolean state to true after a 50 ms suspend; the setter can
 * also close it with false.
 */
package app.refund.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun delayedStateUpdate(dialogState: MutableState<Boolean>) {
    delay(50)
    setMultiPermissionDialogOpen(dialogState, true)
}

fun setMultiPermissionDialogOpen(dialogState: MutableState<Boolean>, open: Boolean) {
    dialogState.value = open
}
