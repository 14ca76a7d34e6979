/*
 * Driver verification flags; the core three default to false, while insurance and health
 * certificate stay null.
 */
package app.driver.dto

data class VerificationDetailDto(
    val real_name_verified: Boolean = false,
    val vehicle_verified: Boolean = false,
    val driving_license_verified: Boolean = false,
    val insurance_verified: Boolean? = null,
    val health_certificate: Boolean? = null
)
