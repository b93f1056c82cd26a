package places

import model.Suggestion

/**
 * Data class equality also compares description, unlike GooglePlaceDetails.
 */
data class GooglePlace(
        val placeId: String,
        val description: String?
        ) : Suggestion
