/*
 * Immutable position snapshot pairing coordinates and address with heading, speed and accuracy.
 */
package com.sydetor.customer.domain.model

data class LocationInfo(
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val heading: Double,
    val speed: Double,
    val accuracy: Double
)
