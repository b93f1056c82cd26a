/*
 * Starts a trip at the station nearest the user's location. The location is validated, the nearest
 * station is found and its bike counts are checked against the overflow rules. Then hardware is
 * settled, and the trip is started and ended at that station. Each flatMap step runs only after
 * the previous one succeeds. A false from the hardware or start step is carried through as the
 * final result without further calls, while a broken rule is an error. Subscriptions are kept in a
 * shared CompositeDisposable that dispose() clears.
 */
package app.usecase5

import app.api.BikeApi
import app.api.StationRepository
import app.config2.AppConfig
import app.exception.ApiException
import app.geo.findNearestStation
import app.geo.validateLocation
import app.interactor2.StartTripUseCase
import app.opendata.OpenDataStation2
import app.service.TripService
import app.session.SessionStore
import station.Station2
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.account3.Location2
import javax.inject.Inject

class StartTripUseCaseImpl @Inject constructor(private val behavior: AppConfig, private val cgvRepository: TripService, private val stationsRepository: StationRepository, private val bikesRepository: BikeApi, private val accountManager: SessionStore) :
        StartTripUseCase {
    private val disposer = CompositeDisposable()

    private fun enableHardware(service: TripService, enable: Boolean): Single<Boolean> {
        return service.enableHardware(enable)
    }

    /**
     * Resolves to true without asking when hardware is already enabled or tracking is on;
     * otherwise it uses the user's answer from askEnableBluetooth. Whatever enableHardware returns
     * decides whether the later steps run.
     */
    private fun requireHardware(input: StartTripUseCase.Input): Single<Boolean> {
        val aBoolean =
                if (cgvRepository.isHardwareEnabled()) Single.just<Boolean>(true)
                else if (accountManager.isTrackingEnabled)
                    Single.just<Boolean>(true)
                else input.askEnableBluetooth()
        return aBoolean
                .flatMap { enableHardware(cgvRepository, it) }
    }


    private fun checkEligibility(input: StartTripUseCase.Input, result: Boolean): Single<Boolean> {
        // A false from the hardware step short-circuits: startTrip is not called and false is
        // passed on.
        if (!result) return Single.just(false)
        return cgvRepository.startTrip(input.trip)
    }

    private fun checkTripStart(input: StartTripUseCase.Input, station: OpenDataStation2, result: Boolean): Single<Boolean> {
        // The same short-circuit applies here: endTripAtStation runs only if startTrip returned
        // true.
        if (!result) return Single.just(false)
        return cgvRepository.endTripAtStation(input.trip, station)
    }

    private fun startTrip(input: StartTripUseCase.Input, station: OpenDataStation2): Single<Boolean> {
        return requireHardware(input)
                .flatMap {checkEligibility(input, it)}
                .flatMap {checkTripStart(input, station, it)}
    }

    private fun startTripForStation(input: StartTripUseCase.Input, station: OpenDataStation2): Single<Boolean> {
        return startTrip(input, station)
    }

    private fun loadBikesForStation(odStation: OpenDataStation2): Single<OpenDataStation2> {
        val minimumBikes = behavior.contract.settings.overflowRestitutionThreshold
        // The bike list only triggers the station fetch, because loadStation ignores it.
        // singleOrError fails if the chain emits no station or more than one.
        return bikesRepository.getAll(odStation.id)
                .flatMap {
                    loadStation(odStation, it)
                }
                .singleOrError()
                .flatMap {
                    checkBikeResult(minimumBikes, odStation, it)
                }
    }

    private fun loadStation(odStation: OpenDataStation2, list: List<*>): ObservableSource<Station2> {
        return stationsRepository.get(odStation.id)
    }

    /**
     * The checks run in order: no overflow, too many mechanical bikes, then no electrical bikes.
     * With a threshold of 2, mechanical 2 and electrical 1 pass. Mechanical 3 fails with
     * EmptyApiException even when electrical is 0.
     */
    private fun checkBikeResult(minimumBikes: Int, odStation: OpenDataStation2, it: Station2): Single<OpenDataStation2> {
        return if (!it.hasOverflow)
            Single.error(ApiException.BasicApiException())
        else
            if (it.availabilities.main.bikes.mechanical > minimumBikes)
                Single.error(ApiException.EmptyApiException())
            else if (it.availabilities.main.bikes.electrical == 0)
                Single.error(ApiException.SilentApiException())
            else Single.just(odStation)
    }

    private fun verifyLocation(input: StartTripUseCase.Input, location: Location2): Single<OpenDataStation2> {
        return findNearestStation(behavior, input.stations, location)
    }

    private fun addToDisposer(disposer: CompositeDisposable, it: Disposable) {
        disposer.add(it)
    }

    override fun execute(input: StartTripUseCase.Input): Single<Boolean> {
        return validateLocation(input.myLocation)
                .flatMap {verifyLocation(input, it)}
                .flatMap {loadBikesForStation(it)}
                .flatMap {startTripForStation(input, it)}
                .doOnSubscribe ({addToDisposer(disposer, it)}
                )
    }


    override fun dispose() {
        disposer.dispose()
    }


}
