/*
 * Takes address picks that another screen left in the current back stack entry's saved state and
 * hands them to the shipment view model. Three keys are checked in turn: an origin address with
 * contact details, a destination address with contact details, and a JSON string paired with an
 * address_type flag. Each check runs on its own, so one call can apply any mix of them. After a
 * value is forwarded, its key is removed so a later run of this handler does not apply the same
 * pick again.
 */
package com.sydetor.customer.ui.screen.shipment

import android.util.Log
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.google.gson.Gson
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.data.model.AddressWithCoordinates

/**
 * Every step reads navBackStackEntryState.value again rather than caching it, so each lookup and
 * removal uses whatever entry is current at that moment.
 */
internal suspend fun addressResultHandler(
    navBackStackEntryState: State<NavBackStackEntry?>,
    model: CreateShipmentViewModel
) {
    Log.d("CreateShipmentScreen", "LaunchedEffect触发，检查地址数据...")
    // Logs every saved-state key before any key is consumed, to show what the previous screen left
    // behind.
    navBackStackEntryState.value?.savedStateHandle?.let { savedData ->
        Log.d("CreateShipmentScreen", "savedStateHandle中的所有键: ${savedData.keys()}")
    }

    // 1. 检查是否有发货地址数据（带联系信息）
    navBackStackEntryState.value?.savedStateHandle?.get<AddressWithContact?>("selected_address_origin")?.let { addressWithContact ->
        Log.d("CreateShipmentScreen", "✅ 收到发货地址: ${addressWithContact.address}")
        Log.d("CreateShipmentScreen", "发货地址坐标: lat=${addressWithContact.latitude}, lng=${addressWithContact.longitude}")

        // 记录联系信息
        Log.d("CreateShipmentScreen", "发货联系信息: 姓名=" + addressWithContact.contactName + ", 电话=" + addressWithContact.contactPhone)

        // The key is removed only after the model has been given the address; if the key were left
        // in place, a restarted effect would select the same origin again.
        model?.onOriginAddressWithContactSelected(addressWithContact)
        // 清除数据
        navBackStackEntryState.value?.savedStateHandle?.remove<AddressWithContact>("selected_address_origin")
        Log.d("CreateShipmentScreen", "已清除发货地址数据")
    } ?: Log.d("CreateShipmentScreen", "❌ 未找到发货地址数据 (selected_address_origin)")

    // 2. 检查是否有收货地址数据（带联系信息）
    navBackStackEntryState.value?.savedStateHandle?.get<AddressWithContact?>("selected_address_destination")?.let { addressWithContact ->
        Log.d("CreateShipmentScreen", "✅ 收到收货地址: ${addressWithContact.address}")
        Log.d("CreateShipmentScreen", "收货地址坐标: lat=${addressWithContact.latitude}, lng=${addressWithContact.longitude}")

        // 记录联系信息
        Log.d("CreateShipmentScreen", "收货联系信息: 姓名=" + addressWithContact.contactName + ", 电话=" + addressWithContact.contactPhone)

        // Works the same way as the origin branch but under the destination key and its own model
        // callback.
        model?.onDestinationAddressWithContactSelected(addressWithContact)
        // 清除数据
        navBackStackEntryState.value?.savedStateHandle?.remove<AddressWithContact>("selected_address_destination")
        Log.d("CreateShipmentScreen", "已清除收货地址数据")
    } ?: Log.d("CreateShipmentScreen", "❌ 未找到收货地址数据 (selected_address_destination)")

    // 3. 兼容旧的地址选择方式（不带联系信息）
    navBackStackEntryState.value?.savedStateHandle?.get<String?>("selected_address")?.let { newAddressJson ->
        val addressType = navBackStackEntryState.value?.savedStateHandle?.get<String?>("address_type")
        try {
            val gson = Gson()
            // The JSON is decoded as AddressWithContact, but only address, latitude and longitude
            // are copied into AddressWithCoordinates, so any contact fields in the string are
            // dropped.
            val addrWithContact = gson.fromJson(newAddressJson, AddressWithContact::class.java)
            val address = addrWithContact.address
            // When address_type is null or any value other than ORIGIN or DESTINATION, nothing is
            // forwarded, yet both keys are still removed below.
            if (addressType == "ORIGIN") {
                // 转换为 AddressWithCoordinates
                model?.onOriginAddressWithCoordinatesSelected(
                    AddressWithCoordinates(
                        address = address,
                        latitude = addrWithContact.latitude,
                        longitude = addrWithContact.longitude
                    )
                )
            } else if (addressType == "DESTINATION") {
                model?.onDestinationAddressWithCoordinatesSelected(
                    AddressWithCoordinates(
                        address = address,
                        latitude = addrWithContact.latitude,
                        longitude = addrWithContact.longitude
                    )
                )
            }
            // 清除数据
            navBackStackEntryState.value?.savedStateHandle?.remove<String>("selected_address")
            // Both keys are removed only after a successful parse; if fromJson throws, they stay
            // in saved state and the same string is parsed again on the next run.
            navBackStackEntryState.value?.savedStateHandle?.remove<String>("address_type")
        } catch (e: Exception) {
            println("Error parsing selected address: ${e.message}")
        }
    }
}
