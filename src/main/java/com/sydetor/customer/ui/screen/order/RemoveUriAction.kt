/*
 * A no-argument callback that removes every entry equal to the given Uri from the shared list
 * state.
 */
package com.sydetor.customer.ui.screen.order

import android.net.Uri
import androidx.compose.runtime.MutableState

class RemoveUriAction(
    val uriState: MutableState<List<Uri>>,
    val uri: Uri
) : Function0<Unit> {

    override fun invoke() {
        uriState.value = uriState.value.filter { it != uri }
    }
}
