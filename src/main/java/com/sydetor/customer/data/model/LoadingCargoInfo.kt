/*
 * Serializable record pairing planned and actual cargo weight and volume with a cargo description.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any key is missing.
 */
@Serializable
data class LoadingCargoInfo(
    val plannedWeight: Double, // 预计重量
    val actualWeight: Double, // 实际重量
    val plannedVolume: Double, // 预计体积
    val actualVolume: Double, // 实际体积
    val description: String // 货描
)
