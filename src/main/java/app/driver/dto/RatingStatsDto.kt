/*
 * Summarises ratings as an average, a count, a string-keyed distribution and untyped recent
 * comments.
 */
package app.driver.dto

data class RatingStatsDto(
    val average_rating: Double,
    val total_ratings: Int,
    val rating_distribution: Map<String, Int>,
    val recent_comments: List<Any>
)
