/*
 * Attaches the user's ongoing trip subscription to the nearest station, but only when that station
 * holds no bikes. The chain validates the location, finds the nearest station and checks that it
 * is empty. It then loads ongoing trips and the matching subscription periods, picks a trip, and
 * registers the station with that trip's subscription. The chosen station and the trip list are
 * kept in fields between steps and are shared by every execution on this instance. Each step runs
 * only after the previous one succeeds, and errors end the chain. Subscriptions go to a
 * CompositeDisposable that dispose() clears.
 */
package app.usecase5

import app.api.BikeApi
import app.api.OfferApi
import app.api.StationRepository
import app.api.SubscriptionCreateRepository
import app.api.SubscriptionRepository
import app.api.TripRepository
import app.config2.AppConfig
import app.config2.OperationStatus
import app.exception.BikeStationException
import app.geo.findNearestStation
import app.geo.validateLocation
import app.interactor2.BuySubscriptionUseCase
import app.opendata.OpenDataStation2
import station.Station2
import app.trips.Trip2
import domain.rental.SubscriptionItemMapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function4
import app.account3.Location2
import subscription.model.CreateVia2
import subscription.model.PeriodItem
import subscription.model.SubscriptionPeriod2
import java.util.ArrayList
import java.util.UUID
import javax.inject.Inject

class TripSubscriptionUseCaseImpl @Inject constructor(private val behavior: AppConfig, 
        private val viaRepository: SubscriptionCreateRepository, private val bikesRepository: BikeApi, private val stationsRepository: StationRepository, private val subscriptionsRepository: SubscriptionRepository, private val offersRepository: OfferApi, private val tripsRepository: TripRepository) :
        BuySubscriptionUseCase {
    private var selectedStation: OpenDataStation2? = null
    private var trips: List<Trip2>? = null
    private val disposer = CompositeDisposable()

    /**
     * This runs inside flatMap, so the throw for a missing station reaches subscribers as an
     * error. A null subscriptionId fails through the non-null assertion.
     */
    private fun subscribeForTrip(station: OpenDataStation2?, trip: Trip2): Single<Boolean> {
        if (station == null) throw BikeStationException.MessageBikeStationException(
                OperationStatus.NOK.name)
        return viaRepository.addSubscriptionVia(trip.subscriptionId!!, CreateVia2(station.id))
                .map { requireOk(it) }

    }

    private fun requireOk(status: OperationStatus): Boolean {
        // Any status other than OK becomes an error carrying the status name.
        if (status != OperationStatus.OK) throw BikeStationException.MessageBikeStationException(status.name)
        return true
    }

    private fun verifyLocation(input: BuySubscriptionUseCase.Input, location: Location2): Single<OpenDataStation2> {
        return findNearestStation(behavior, input.stations, location)
    }

    private fun loadTripsForStation(input: BuySubscriptionUseCase.Input, station: OpenDataStation2): Single<List<Trip2>> {
        // Stored here for subscribeSelectedTrip, which runs at the end of the chain.
        selectedStation = station
        // singleOrError fails unless the trips are emitted exactly once.
        return tripsRepository.getOnGoingTrips(input.accountId, false)
                .singleOrError()
    }

    private fun loadSubscriptionPeriods(input: BuySubscriptionUseCase.Input, list: List<Trip2>): Single<List<PeriodItem>> {
        trips = list
        return zipSubscriptionPeriods(input, list)
    }

    private fun zipSubscriptionPeriods(input: BuySubscriptionUseCase.Input, trips: List<Trip2>): Single<List<PeriodItem>> {
        // The ids are collected before the zip and are used to keep only periods that belong to
        // ongoing trips.
        val subscriptionIds = trips.map { it.subscriptionId }
                .toList()
        val subscriptions = subscriptionsRepository.getAllValid(input.accountId, false)
        val offers = offersRepository.getOffers(false)
        val transactions = Observable.just(emptyList<Nothing>())
        val periodType = Observable.just(SubscriptionPeriod2.PeriodType.CURRENT)
        // The last two sources emit one item each, so zip emits at most once, mapping with no
        // transactions and the CURRENT period type. If subscriptions or offers emit nothing,
        // singleOrError fails with NoSuchElementException.
        return Observable.zip(subscriptions, offers, transactions, periodType, Function4 { subscriptionList, offerList, transactionList, type ->
            SubscriptionItemMapper
                    .mapAllSubscriptions(subscriptionList, offerList, transactionList, type)
        })
                .map {
                    filterBySubscriptionIds(subscriptionIds, it)
                }
                .singleOrError()
    }

    /**
     * Keeps the order of periods. Example: ids [A] and periods for A, B, A give the two A periods.
     */
    private fun filterBySubscriptionIds(subscriptionIds: List<UUID?>, periods: List<PeriodItem>): List<PeriodItem> {
        val filteredPeriods = ArrayList<PeriodItem>()
        for (period in periods) {
            if (subscriptionIds.contains(period.subscription
                            .id)) filteredPeriods.add(period)
        }
        return filteredPeriods
    }

    private fun checkBikesAvailable(odStation: OpenDataStation2): Single<OpenDataStation2> {
        return bikesRepository.getAll(odStation.id)
                .flatMap {
                    loadStation(odStation, it)
                }
                .singleOrError()
                .flatMap {
                    checkStands(odStation, it)
                }
    }

    private fun checkStands(odStation: OpenDataStation2, station: Station2): Single<OpenDataStation2> {
        // Sums mechanical and electrical bikes, and the station passes only when the sum is 0.
        // Example: 1 mechanical and 2 electrical bikes fail with the station number and 3.
        val stands = station.availabilities.main.bikes.mechanical + station.availabilities.main.bikes.electrical
        if (stands == 0) return Single.just(odStation)
        return Single.error(BikeStationException.StandsBikeStationException(station.number, stands))
    }

    private fun selectTrip(input: BuySubscriptionUseCase.Input, trips: List<Trip2>?, periods: List<PeriodItem>): Single<Trip2> {
        // trips is set by loadSubscriptionPeriods earlier in the same chain.
        if (trips == null) throw BikeStationException.MessageBikeStationException(OperationStatus.NOK.name)

        // A single trip is used without asking. Otherwise the user picks a subscription from the
        // periods, and the trip with that subscriptionId is taken. An empty list also goes to the
        // prompt, and first throws if no trip matches the chosen subscription.
        return if (trips.size == 1) Single.just(trips[0])
        else input.getSubscription(periods)
                .map { subscription -> trips.first { it.subscriptionId == subscription.id } }
    }

    private fun selectTripForPeriods(input: BuySubscriptionUseCase.Input, periods: List<PeriodItem>): Single<Trip2> {
        return selectTrip(input, trips, periods)
    }

    private fun subscribeSelectedTrip(trip: Trip2): Single<Boolean> {
        // Reads selectedStation, which loadTripsForStation set earlier in the chain.
        return subscribeForTrip(selectedStation, trip)
    }

    private fun loadBikesForStation(station: OpenDataStation2): Single<OpenDataStation2> {
        return checkBikesAvailable(station)
    }

    private fun loadStation(odStation: OpenDataStation2, list: List<*>): ObservableSource<Station2> {
        return stationsRepository.get(odStation.id)
    }

    private fun addToDisposer(disposer: CompositeDisposable, it: Disposable) {
        disposer.add(it)
    }

    override fun execute(input: BuySubscriptionUseCase.Input): Single<Boolean> {
        return validateLocation(input.myLocation)
                .flatMap {verifyLocation(input, it)}
                .flatMap {loadBikesForStation(it)}
                .flatMap {loadTripsForStation(input, it)}
                .flatMap {loadSubscriptionPeriods(input, it)}
                .flatMap {selectTripForPeriods(input, it)
                }.flatMap {subscribeSelectedTrip(it)
                }.doOnSubscribe ({addToDisposer(disposer, it)})
    }


    override fun dispose() {
        disposer.dispose()
    }

}
