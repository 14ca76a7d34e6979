/*
 * Gets the user's location through the view model's manager without forcing a refresh.
 */
package com.sydetor.customer.ui.screen.address

/**
 * 获取用户当前定位（不强制刷新）。
 */
class FetchCurrentLocation(
    private val model: AddressSelectionViewModel,
) {
    suspend fun run() = model.userLocationManager.getUserLocation(forceRefresh = false)
}
