/*
 * Declares a defect-report use case that takes an account, trip, bike, a recommended flag and an
 * optional defect code, and returns an Observable stream of BikeRate values.
 */
package defect

import usecase.UseCase
import bike.BikeRate
import io.reactivex.Observable
import java.util.UUID

interface DefectReport : UseCase<DefectReport.Input, Observable<BikeRate>> {
    data class Input(
            val accountId: UUID,
            val tripId: UUID,
            val bikeId: Int,
            val isRecommended: Boolean,
            val defectCode: String?
    ) {
        /**
         * Prints isRecommended under the label recommended; defectCode shows as null when absent.
         */
        override fun toString(): String = "Input(accountId=$accountId, tripId=$tripId, bikeId=$bikeId, recommended=$isRecommended, defectCode=$defectCode)"
    }
}
