/*
 * Releases a bike in a fixed order. It checks the login, reads the account that LoadAccountData
 * already loaded and takes one location fix. It rejects the fix when it is too far from the
 * station, loads the current subscription periods, picks one and sends the release request. After
 * the login check every failure arrives as an Rx error, except a missing account, which throws
 * from execute itself.
 */
package app.rental.flow

import app.accounts.update.AccountsException
import app.api.OfferApi
import app.api.SubscriptionRepository
import app.api.TripRepository
import app.config2.AppConfig
import app.geo.GeoDistance
import app.opendata.OpenDataStation2
import app.trips.ReleaseBikeRequest2
import app.trips.ReleaseBikeResponse2
import bike.Bike2
import com.telmerio.cyclocity.vls.domain.map.exception.LocationException
import domain.rental.SubscriptionItemMapper
import io.reactivex.Observable
import javax.inject.Inject
import payment.Account2
import station.Station2
import subscription.model.PeriodItem
import subscription.model.Subscription2
import subscription.model.SubscriptionPeriod2
import usecase.AuthenticateUseCase
import app.account3.Location2
import usecase.UseCase

/**
 * Releases a bike from its station: the user must stand near the station, and the trip runs on
 * the account's subscription, chosen through [CreateTripInput.getSubscription] when there are
 * several.
 */
interface CreateTrip : UseCase<CreateTrip.CreateTripInput, Observable<ReleaseBikeResponse2>> {

    data class CreateTripInput(
        val bike: Bike2,
        val location: Observable<Location2>,
        val station: Station2,
        val openDataStation: OpenDataStation2,
        val getSubscription: (List<PeriodItem>) -> Observable<Subscription2>
    )

    class CreateTripImpl @Inject constructor(
        private val tripRepository: TripRepository,
        private val subscriptionsRepository: SubscriptionRepository,
        private val offersRepository: OfferApi,
        private val authenticateUseCase: AuthenticateUseCase,
        private val loadDataUseCase: LoadAccountData,
        private val behavior: AppConfig
    ) : CreateTrip {

        override fun execute(input: CreateTripInput): Observable<ReleaseBikeResponse2> {
            // When not logged in, it fails at once without reading the location.
            if (!authenticateUseCase.currentState().isLoggedIn()) {
                return Observable.error(AccountsException.Unauthenticated())
            }
            // Read outside the chain, so LoadAccountData must have emitted beforehand; otherwise
            // IllegalStateException escapes execute directly.
            val account = loadDataUseCase.output
            // take(1) keeps a single fix, so later positions cannot trigger a second release.
            return input.location
                .take(1)
                .flatMap { location ->
                    val distance = GeoDistance.distanceBetween(location, input.openDataStation.location)
                    // An equal distance still passes: with a release setting of 50, a distance of
                    // 50 continues and 51 fails with Proximity.
                    if (distance > behavior.contract.settings.distances.release) throw LocationException.Proximity()
                    // If the period list comes back empty, the load fails as
                    // AccountsException.Network instead of asking the user.
                    loadSubscriptionPeriods(account)
                }
                .flatMap {
                    // A single period is used without asking.
                    if (it.isEmpty()) throw AccountsException.Network()
                    else if (it.size == 1) Observable.just(it.first().subscription)
                    else input.getSubscription(it)
                }
                .flatMap { subscription ->
                    val request = ReleaseBikeRequest2(
                        input.station.number.toInt(),
                        input.bike.standNumber,
                        input.bike.number,
                        ReleaseBikeRequest2.BikeReleaseType.SMARTPHONE
                    )
                    // Sends the station number narrowed to Int, the bike's stand and number, and
                    // the SMARTPHONE release type under the chosen subscription.
                    tripRepository.freeBike(account.id, subscription.id, request)
                }
        }

        /**
         * Pairs the valid subscriptions with the offers, both allowed from cache, and maps them to
         * current-period items. zip waits for both and fails if either fails.
         */
        private fun loadSubscriptionPeriods(account: Account2): Observable<List<PeriodItem>> = Observable.zip(
            subscriptionsRepository.getAllValid(account.id, refresh = false),
            offersRepository.getOffers(refresh = false)
        ) { subscriptions, offers ->
            SubscriptionItemMapper.mapAllSubscriptions(subscriptions, offers, emptyList(), SubscriptionPeriod2.PeriodType.CURRENT)
        }
    }
}
