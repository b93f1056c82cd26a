package defect

import app.usecase.UseCase
import bike.BikeRate
import fo.n_2
import java.util.UUID

interface DefectReport : UseCase<DefectReport.Input, n_2<BikeRate>> {
    data class Input(
            val accountId: UUID,
            val tripId: UUID,
            val bikeId: Int,
            val isRecommended: Boolean,
            val defectCode: String?
    ) {
        /**
         * Prints isRecommended under the label recommended, not the property name.
         */
        override fun toString(): String = "Input(accountId=$accountId, tripId=$tripId, bikeId=$bikeId, recommended=$isRecommended, defectCode=$defectCode)"
    }
}
