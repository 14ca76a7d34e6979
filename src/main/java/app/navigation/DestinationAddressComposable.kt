/*
 * Shows the address screen fixed to the DESTINATION endpoint and hands its result back to the
 * screen beneath. On confirm, the chosen AddressWithContact is written into the previous back
 * stack entry's SavedStateHandle under selected_address_destination, and only then is this entry
 * popped, so the screen underneath can read it when it resumes. Cancel pops without writing
 * anything.
 */
package app.navigation

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.ui.screen.address.HuoLaLaStyleAddressScreen
import com.sydetor.customer.ui.screen.address.AddressSelectionViewModel
import com.sydetor.customer.ui.screen.address.RouteEndpoint

class DestinationAddressComposable(private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        Log.d("AppNavGraph", "进入收货地址输入页面 - 参考图像版本")
        val addressType = RouteEndpoint.DESTINATION
        val controller = navController

        HuoLaLaStyleAddressScreen(
            addressType = addressType,
            onAddressSelected = remember(controller) { { address ->
                    this@DestinationAddressComposable.onDestinationAddressConfirmed(controller, address)
                } },
            onNavigateBack = remember(controller) { { onDestinationAddressCancelled(controller) } },
            viewModel = hiltViewModel<AddressSelectionViewModel>()
        )
    }

    fun onDestinationAddressConfirmed(navController: NavHostController, addressWithContact: AddressWithContact) {
        Log.d("AppNavGraph", """收货地址确认: ${addressWithContact.address}""")
        val latitude = addressWithContact.latitude
        val longitude = addressWithContact.longitude
        Log.d("AppNavGraph", "收货地址坐标: lat="
                .plus(latitude).plus(", lng=").plus(longitude))
        // This is null when this is the only entry on the stack; the address is then delivered
        // nowhere, but the pop still runs.
        val previousBackStackEntry = navController.previousBackStackEntry
        Log.d("AppNavGraph", "previousBackStackEntry是否为空: "
                .plus(previousBackStackEntry == null))
        if (previousBackStackEntry != null) {
            Log.d("AppNavGraph", "准备保存收货地址到savedStateHandle，键名: selected_address_destination")
            // SavedStateHandle.set throws for values a Bundle cannot hold, so AddressWithContact
            // has to remain a type it accepts.
            previousBackStackEntry.savedStateHandle["selected_address_destination"] = addressWithContact
            Log.d("AppNavGraph", "✅ 收货地址已保存到savedStateHandle")
            // Reading the value back right away only feeds the log line; it does not affect the
            // result.
            val savedAddress = previousBackStackEntry.savedStateHandle.get<AddressWithContact>("selected_address_destination")
            Log.d("AppNavGraph", "验证保存结果: "
                    .plus(savedAddress?.address))
        }
        // Popping must come after the write, because once this entry is gone
        // previousBackStackEntry would point one entry further down.
        navController.popBackStack()
    }

    fun onDestinationAddressCancelled(navController: NavHostController) {
        Log.d("AppNavGraph", "取消收货地址选择")
        navController.popBackStack()
    }
}
