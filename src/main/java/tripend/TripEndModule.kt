/*
 * Wires the trip-end dialog in the fragment component. The view and actions resolve to
 * TripEndDialog and TripEndPresenter. The trip notification is read from the dialog's arguments.
 * SubscriptionInteractor serves as the DefectReport, and the three use cases are bundled into
 * TripEndDependencies.
 */
package tripend

import com.telmerio.vls.app.trips.end.TripEndDialog
import com.telmerio.vls.app.trips.end.TripEndPresenter
import dagger.Module
import dagger.Provides
import defect.DefectReport
import app.extensions.getTripEndedNotification
import app.subscription2.SubscriptionInteractor
import app.trip.ItinerariesUseCase
import app.interactor2.AccountSubscriptionUseCase
import app.trip3.TripEndedNotification2
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class TripEndModule {
    @Provides
    fun provideView(fragment: TripEndDialog): TripEndView = fragment

    @Provides
    fun provideTripEnd(impl: TripEndPresenter): TripEndActions = impl

    /**
     * requireArguments throws IllegalStateException if the dialog has no arguments bundle. The
     * dialog must therefore be created with one carrying the notification.
     */
    @Provides
    fun getTrip(fragment: TripEndDialog): TripEndedNotification2 =
        fragment.requireArguments().getTripEndedNotification()

    /**
     * SubscriptionInteractor has to implement DefectReport. Requests for rateBike receive it.
     */
    @Provides
    fun provideRateBike(
        impl: SubscriptionInteractor
    ): DefectReport = impl

    /**
     * There is no scope annotation, so each injection creates a new holder whose three fields keep
     * the instances passed in.
     */
    @Provides
    fun provideDependencies(
        loadSubscription: AccountSubscriptionUseCase,
        rateBike: DefectReport,
        loadRewardConfigurations: ItinerariesUseCase
    ): TripEndDependencies = object : TripEndDependencies {
        override val loadSubscription: AccountSubscriptionUseCase = loadSubscription
        override val rateBike: DefectReport = rateBike
        override val loadRewardConfigurations: ItinerariesUseCase = loadRewardConfigurations
    }
}
