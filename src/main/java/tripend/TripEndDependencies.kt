/*
 * Groups the three use cases the trip-end screen needs. The rating entry is typed DefectReport and
 * the configurations entry ItinerariesUseCase.
 */
package tripend

import defect.DefectReport
import app.trip.ItinerariesUseCase
import app.interactor2.AccountSubscriptionUseCase

interface TripEndDependencies {
    val loadSubscription: AccountSubscriptionUseCase
    val rateBike: DefectReport
    val loadRewardConfigurations: ItinerariesUseCase
}
