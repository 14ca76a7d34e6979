/*
 * Prepares the address selection screen as a suspend function value. It configures the view model
 * for the endpoint's type, loads the contact and tries a cached location. If uiState still has no
 * current location afterwards, it sets permissionDenied when neither location permission is
 * granted, so the explanation dialog shows.
 */
package com.sydetor.customer.ui.screen.address

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.compose.runtime.MutableState
import com.sydetor.customer.data.model.AddressWithContact
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

class AddressSelectionInitAction(
    private val model: AddressSelectionViewModel,
    private val routeEndpoint: RouteEndpoint,
    private val contact: AddressWithContact,
    private val context: Context,
    private val uiState: MutableState<AddressSelectionUiState>,
    private val permissionDenied: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("HuoLaLaStyle", "初始化地址选择界面")

        // 设置地址类型
        val type = routeEndpoint.name.lowercase(Locale.ROOT)
        // The type string is the enum constant's name lowercased with Locale.ROOT. This keeps the
        // value independent of the device's locale, for example Turkish dotted-I rules.
        model.initializeForAddressType(type)

        // 加载联系人信息
        model.init(contact)

        // 尝试加快定位：读取缓存
        model.loadCachedLocation()

        // 无缓存位置时检查定位权限，没有权限则显示权限说明弹窗
        if (uiState.value.currentLocation == null) {
            // The check runs only after the cache load, so a cached position skips the prompt.
            // Either the fine or the coarse permission on its own is enough to avoid the dialog.
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                Log.d("HuoLaLaStyle", "没有定位权限，显示权限说明弹窗")
                permissionDenied.value = true
            } else {
                Log.d("HuoLaLaStyle", "已有定位权限，但没有缓存位置")
            }
        }
    }
}
