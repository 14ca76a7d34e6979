package geocoding

/**
 * Geocoding both ways through the map SDK's GeoCoder: address to coordinates (latitude,
 * longitude) and coordinates to an address; null when the lookup fails.
 */
interface GeocodingRepository2 {
    suspend fun getCoordinatesFromAddress(address: String): Pair<Double, Double>?

    suspend fun getAddressFromCoordinates(latitude: Double, longitude: Double): String?
}
