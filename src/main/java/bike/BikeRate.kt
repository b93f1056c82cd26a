package bike

/**
 * A rider's rating of a bike, with the defect code when there is one.
 */
data class BikeRate(
    val bikeId: Int,
    val isRecommended: Boolean,
    val contract: String?,
    val cdrCode: String?
)
