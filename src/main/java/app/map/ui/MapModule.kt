/*
 * Wires the map screen for the fragment component: it binds the presenter and view interfaces,
 * builds the bike state tracker, bundles ten use cases into one MapUseCases object and fetches the
 * bike observing store from the activity's view models. The MapView binding depends on MapFragment
 * being provided, as MapFragmentCaster does.
 */
package app.map.ui

import androidx.fragment.app.activityViewModels
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import app.interactor2.AccountSubscriptionUseCase
import app.interactor2.BuySubscriptionUseCase
import app.interactor2.ConnectTripUseCase
import app.interactor2.EndTripUseCase
import app.interactor2.LoadAlertsUseCase
import app.interactor2.LoadStationsUseCase
import app.interactor2.StartTripUseCase
import app.interactor2.TripCheckUseCase
import app.interactor2.TripStateUseCase
import app.interactor2.TripStatusUseCase
import com.telmerio.vls.app.map.MapFragment
import com.telmerio.vls.app.map.MapPresenter
import app.defects.view.BikeDefectView
import app.tracking.BikeStateTracker
import com.fasterxml.jackson.databind.ObjectMapper

@Module
@InstallIn(FragmentComponent::class)
class MapModule {

    @Provides
    fun providePresenter(impl: MapPresenter): MapPresenting = impl

    @Provides
    fun provideBikeStateTracker(mapper: ObjectMapper): BikeDefectView = BikeStateTracker(mapper)

    @Provides
    fun provideMapView(fragment: MapFragment): MapView = fragment

    @Provides
    fun provideMapUseCases(
            loadData: LoadAlertsUseCase,
            loadOpenData: LoadStationsUseCase,
            loadOngoingTrip: TripStatusUseCase,
            activateStopMinute: ConnectTripUseCase,
            activateOverflow: StartTripUseCase,
            observeBike: TripStateUseCase,
            unlockBike: TripCheckUseCase,
            forceUnlockBike: EndTripUseCase,
            loadSubscription: AccountSubscriptionUseCase,
            activateVia: BuySubscriptionUseCase
    ): MapUseCases {
        // Arguments are passed by position, so their order must match the MapUseCasesImpl
        // constructor.
        return MapUseCasesImpl(
            loadData,
            loadOpenData,
            loadOngoingTrip,
            activateStopMinute,
            activateOverflow,
            observeBike,
            unlockBike,
            forceUnlockBike,
            loadSubscription,
            activateVia,
        )
    }

    @Provides
    fun provideBikeObservingStore(fragment: MapFragment): BikeObservingStore {
        // activityViewModels scopes the view model to the host activity, so fragments of that
        // activity share one observing flag; reading value requires the fragment to be attached.
        return fragment.activityViewModels<BikeObservingViewModel>().value
    }

    /**
     * Plain holder with no logic; each property returns the use case it was given.
     */
    class MapUseCasesImpl (
        override val loadData: LoadAlertsUseCase,
        override val loadOpenData: LoadStationsUseCase,
        override val loadOngoingTrip: TripStatusUseCase,
        override val activateStopMinute: ConnectTripUseCase,
        override val activateOverflow: StartTripUseCase,
        override val observeBike: TripStateUseCase,
        override val unlockBike: TripCheckUseCase,
        override val forceUnlockBike: EndTripUseCase,
        override val loadSubscription: AccountSubscriptionUseCase,
        override val activateVia: BuySubscriptionUseCase,
    ): MapUseCases
}
