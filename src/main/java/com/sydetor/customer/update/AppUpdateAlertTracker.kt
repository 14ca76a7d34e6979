/*
 * Suppresses repeat non-critical update alerts: markNotified records a version and time per email
 * and region, and shouldThrottle returns true while that same version was recorded under six hours
 * ago; both share one private SharedPreferences file.
 */
package com.sydetor.customer.update

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * Prevents repeated alerts for the same non-critical update version.
 */
@Singleton
class AppUpdateAlertTracker(
    @ApplicationContext context: Context
) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val cooldownMs = TimeUnit.HOURS.toMillis(6)

    fun shouldThrottle(email: String?, region: String?, versionCode: Int?, isCritical: Boolean): Boolean {
        if (isCritical || versionCode == null) return false

        val key = buildKey(email, region)
        val storedVersion = prefs.getInt("${key}_version", -1)
        val lastTimestamp = prefs.getLong("${key}_timestamp", 0L)
        val now = System.currentTimeMillis()

        // Only a repeat of the stored version throttles: marked at hour 0, a check at hour 5 gives
        // true, at hour 7 false.
        return storedVersion == versionCode && now - lastTimestamp < cooldownMs
    }

    fun markNotified(email: String?, region: String?, versionCode: Int?) {
        if (versionCode == null) return
        val key = buildKey(email, region)
        // Overwrites the previous entry, so only the latest notified version per key is
        // remembered.
        prefs.edit()
            .putInt("${key}_version", versionCode)
            .putLong("${key}_timestamp", System.currentTimeMillis())
            .apply()
    }

    private fun buildKey(email: String?, region: String?): String {
        val userPart = email?.lowercase()?.takeIf { it.isNotBlank() } ?: "default"
        val regionPart = region?.lowercase()?.takeIf { it.isNotBlank() } ?: "public"
        return "cust_update_${userPart}_${regionPart}"
    }

    companion object {
        private const val PREFS_NAME = "customer_app_update_alerts"
    }
}
