/*
 * Holds the title, links, route cities and status of one shared item.
 */
package app.share

data class ShareInfo(
    val title: String,
    val description: String,
    val shareUrl: String,
    val thumbnailUrl: String,
    val pickupCity: String,
    val deliveryCity: String,
    val status: String
)
