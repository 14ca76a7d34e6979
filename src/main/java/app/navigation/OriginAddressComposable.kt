/*
 * Follows the destination flow for the ORIGIN endpoint: the address screen confirms an
 * AddressWithContact, which is stored in the previous back stack entry's SavedStateHandle under
 * selected_address_origin before this entry is popped. The separate key keeps an origin result
 * from overwriting a pending destination result on the same screen. Cancel pops and stores
 * nothing.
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

class OriginAddressComposable(private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        Log.d("AppNavGraph", "进入发货地址输入页面 - 参考图像版本")
        val addressType = RouteEndpoint.ORIGIN
        val controller = navController

        HuoLaLaStyleAddressScreen(
            addressType = addressType,
            onAddressSelected = remember(controller) { { address ->
                    this@OriginAddressComposable.onOriginAddressConfirmed(controller, address)
                } },
            onNavigateBack = remember(controller) { { onOriginAddressCancelled(controller) } },
            viewModel = hiltViewModel<AddressSelectionViewModel>()
        )
    }

    fun onOriginAddressConfirmed(navController: NavHostController, addressWithContact: AddressWithContact) {
        Log.d("AppNavGraph", """发货地址确认: ${addressWithContact.address}""")
        val latitude = addressWithContact.latitude
        val longitude = addressWithContact.longitude
        Log.d("AppNavGraph", "发货地址坐标: lat="
                .plus(latitude).plus(", lng=").plus(longitude))
        // With no entry beneath, the confirmed address is dropped and only the pop happens.
        val previousBackStackEntry = navController.previousBackStackEntry
        Log.d("AppNavGraph", "previousBackStackEntry是否为空: "
                .plus(previousBackStackEntry == null))
        if (previousBackStackEntry != null) {
            Log.d("AppNavGraph", "准备保存发货地址到savedStateHandle，键名: selected_address_origin")
            // This replaces any origin address stored earlier under this key, so the screen below
            // sees only the latest confirmation.
            previousBackStackEntry.savedStateHandle["selected_address_origin"] = addressWithContact
            Log.d("AppNavGraph", "✅ 发货地址已保存到savedStateHandle")
            val savedAddress = previousBackStackEntry.savedStateHandle.get<AddressWithContact>("selected_address_origin")
            Log.d("AppNavGraph", "验证保存结果: "
                    .plus(savedAddress?.address))
        }
        // Pop after storing, because popping first would make previousBackStackEntry refer to a
        // different entry.
        navController.popBackStack()
    }

    fun onOriginAddressCancelled(navController: NavHostController) {
        Log.d("AppNavGraph", "取消发货地址选择")
        navController.popBackStack()
    }
}
