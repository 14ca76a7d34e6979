/*
 * Holds the four address parts that resolveComponents produces.
 */
package app.address

data class AddressComponentSummary(
    val province: String,
    val city: String,
    val district: String,
    val street: String
)
