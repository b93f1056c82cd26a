package bike

import java.io.Serializable
import java.util.Date

/**
 * The riders' rating of a bike: the mean, between 0 and 1, over count ratings.
 */
data class BikeRating(
    val value: Float,
    val count: Int,
    val lastRatingDate: Date?
) : Serializable
