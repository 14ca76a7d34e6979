/*
 * Logs start-up details for the shipment screen and asks for fine and coarse location together
 * through one launcher call. The result of the request goes to the launcher's own callback rather
 * than back here.
 */
package com.sydetor.customer.ui.screen.shipment

import android.Manifest
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import com.sydetor.customer.ui.screen.address.AddressEndpoint

internal suspend fun locationPermissionRequest(
    onNavigateToAddressInput: (AddressEndpoint) -> Unit,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
) {

    // 记录参数信息
    Log.d(
        "CreateShipmentScreen",
        "CreateShipmentScreen初始化，onNavigateToAddressInput是否为空实现: "
                + (onNavigateToAddressInput == { _: AddressEndpoint -> })
    )

    // The launcher must already be registered in composition before launch is called, since an
    // unregistered launcher cannot start the request.
    Log.d("CreateShipmentScreen", "初始化页面，检查用户认证状态")

    // 请求定位权限
    permissionLauncher.launch(
        arrayOf<String>(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    )

}
