/*
 * Suspend initialisation step that takes a coroutine scope. It logs the start, initialises the
 * view model with the optional incoming contact, then requests fine and coarse location permission
 * together in one launcher call.
 */
package com.sydetor.customer.ui.screen.address

import android.Manifest
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import com.sydetor.customer.data.model.AddressWithContact
import kotlinx.coroutines.CoroutineScope

internal class LoadAddressLambda(
    private val model: AddressSelectionViewModel,
    private val contact: AddressWithContact?,
    private val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>

) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("AddressSelection", "页面初始化")
        // init is called before the permission dialog is launched.
        model.init(contact)
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

}
