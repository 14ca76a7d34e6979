/*
 * Holds base and per-kilometre prices, with optional per-kilogram and hourly waiting prices.
 */
package app.driver.dto

data class PricingDto(
    val base_price: Double,
    val price_per_km: Double,
    val price_per_kg: Double?,
    val waiting_price_per_hour: Double?
)
