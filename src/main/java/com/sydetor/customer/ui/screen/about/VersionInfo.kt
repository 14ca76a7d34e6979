/*
 * Pairs a readable version name with its numeric version code.
 */
package com.sydetor.customer.ui.screen.about

internal data class VersionInfo(
    val versionName: String,
    val versionCode: Long
)
