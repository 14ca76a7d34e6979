package app.driver.dto

/**
 * The core verification checks; VerificationDetailDto adds insurance and health certificate.
 */
data class VerificationDto(
    val real_name_verified: Boolean = false,
    val vehicle_verified: Boolean = false,
    val driving_license_verified: Boolean = false
)
