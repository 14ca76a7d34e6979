/*
 * Holds one immutable snapshot of the About screen's update section; the view model replaces it
 * through copy for every change. lastCheckedAt, lastAvailableVersion and statusMessage start null
 * and are filled by later checks.
 */
package com.sydetor.customer.ui.screen.settings

data class UpdateInfo(
    val versionName: String,
    val versionCode: Long,
    val updateChannel: String,
    val updateDistribution: String,
    val updateTrack: String,
    val autoCheckEnabled: Boolean,
    val isCheckingUpdate: Boolean,
    val lastCheckedAt: Long? = null,
    val lastAvailableVersion: String? = null,
    val statusMessage: String? = null,
) {
    /**
     * Prints every field under the label AboutUiState rather than the class name.
     */
    override fun toString(): String =
        "AboutUiState(versionName=$versionName, versionCode=$versionCode, updateChannel=$updateChannel, " +
            "updateDistribution=$updateDistribution, updateTrack=$updateTrack, " +
            "autoCheckEnabled=$autoCheckEnabled, isCheckingUpdate=$isCheckingUpdate, " +
            "lastCheckedAt=$lastCheckedAt, lastAvailableVersion=$lastAvailableVersion, " +
            "statusMessage=$statusMessage)"
}
