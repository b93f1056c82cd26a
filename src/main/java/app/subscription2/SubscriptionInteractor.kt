/*
 * Implements DefectReport by passing each input's account, trip, bike, recommendation flag and
 * defect code to BikeApi.rate and returning its BikeRate stream unchanged.
 */
package app.subscription2

import app.api.BikeApi
import bike.BikeRate
import defect.DefectReport
import io.reactivex.Observable
import javax.inject.Inject

class SubscriptionInteractor @Inject constructor(private val repository: BikeApi) : DefectReport {
    override fun execute(input: DefectReport.Input): Observable<BikeRate> {
        return repository.rate(input.accountId, input.tripId, input.bikeId, input.isRecommended, input.defectCode)
    }
}
