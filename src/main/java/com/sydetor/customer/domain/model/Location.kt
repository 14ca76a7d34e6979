package com.sydetor.customer.domain.model

/** A point (WGS/BD-09 coordinates as the caller has them) for price estimates and driver counts. */
data class Location(
    val latitude: Double,
    val longitude: Double
)
