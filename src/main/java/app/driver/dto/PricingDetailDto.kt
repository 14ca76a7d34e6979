/*
 * Describes a driver's full pricing, where the per-weight, waiting and surcharge fields may be
 * null.
 */
package app.driver.dto

data class PricingDetailDto(
    val base_price: Double,
    val price_per_km: Double,
    val price_per_kg: Double?,
    val waiting_price_per_hour: Double?,
    val night_surcharge: Double?,
    val holiday_surcharge: Double?
)
