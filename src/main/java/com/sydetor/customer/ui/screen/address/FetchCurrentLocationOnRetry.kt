/*
 * Requests the user's location exactly as FetchCurrentLocation does, also passing forceRefresh =
 * false.
 */
package com.sydetor.customer.ui.screen.address

/**
 * 与 FetchCurrentLocation 相同，获取用户当前定位。
 */
class FetchCurrentLocationOnRetry(
    private val model: AddressSelectionViewModel,
) {
    suspend fun run() = model.userLocationManager.getUserLocation(forceRefresh = false)
}
