/*
 * Holds one driver-accepted order as an immutable value; private fields such as the raw phone
 * still count in equality, and the default timestamp makes two events built at different
 * milliseconds unequal.
 */
package app.order.ui

data class DriverAcceptedEvent(
    val orderId: String,
    private val orderNumber: String,
    private val driverId: String,
    val driverName: String,
    private val driverPhone: String,
    val driverPhoneMasked: String,
    val plateNumber: String?,
    val vehicleType: String?,
    val driverAvatarUrl: String?,
    val driverRating: Float?,
    val totalTrips: Int?,
    val pickupAddress: String,
    val deliveryAddress: String,
    val estimatedArrivalMinutes: Int?,
    val freightFee: Double,
    // Creation time; part of equals, hashCode and toString
    private val timestamp: Long = System.currentTimeMillis(),
)
